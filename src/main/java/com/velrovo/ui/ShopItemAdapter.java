package com.velrovo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 商品adapter
 * 比Panel低一层。
 */
final class ShopItemAdapter
  extends BaseAdapter
{
  final ShopPanel panel;
  String[] titles;
  String[] messages;
  String[] names;
  String[] descriptions;
  int[] icons;
  
  /**
   * titles and names load the same array. Every array and icons must hold at least getCount()
   * entries, or getView throws ArrayIndexOutOfBoundsException.
   */
  ShopItemAdapter(ShopPanel panel)
  {
    super();
    this.panel = panel;
    
    titles = panel.getResources().getStringArray(2131296276);
    messages = 
      this.panel.getResources().getStringArray(2131296278);
    names = panel.getResources().getStringArray(2131296276);
    descriptions = 
      this.panel.getResources().getStringArray(2131296277);
    icons = new int[] { 
      2130837854, 
      2130837855, 
      2130837856, 
      2130837857 };
  }
  
  /**
   * Fixed at four to match the indexes 0-3 handled in ShopPanel and the listeners.
   */
  public final int getCount()
  {
    return 4;
  }
  
  public final Object getItem(int position)
  {
    return Integer.valueOf(position);
  }
  
  public final long getItemId(int position)
  {
    return position;
  }
  
  /**
   * convertView is ignored, so every call inflates a fresh row with fresh listeners bound to that
   * position.
   */
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View itemView = ((LayoutInflater)panel.activity.getSystemService(
      "layout_inflater")).inflate(2130903043, null);
    
    ImageView itemImage = (ImageView)itemView.findViewById(2131361809);
    itemImage.setBackgroundResource(icons[position]);
    
    TextView itemTitle = (TextView)itemView.findViewById(2131361796);
    itemTitle.setText(names[position]);
    
    TextView itemDesc = (TextView)itemView.findViewById(2131361797);
    itemDesc.setText(descriptions[position]);
    
    Button buyButton = (Button)itemView.findViewById(2131361811);
    Button infoButton = (Button)itemView.findViewById(2131361810);
    buyButton.setOnClickListener(new ItemBuyListener(this, position));
    infoButton.setOnClickListener(new ItemInfoClickListener(this, position));
    return itemView;
  }
}
