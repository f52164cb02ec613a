/*
 * Feeds the shop panel's grid four fixed rows. Each row shows an icon, a name and a description,
 * plus buy and info buttons. Resource arrays are loaded once at construction. The listeners built
 * for each row keep this adapter so they can reach the panel and these arrays.
 */
package com.velrovo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.velrovo.activity.tribetdactivity.R;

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
  
  ShopItemAdapter(ShopPanel panel)
  {
    super();
    this.panel = panel;
    
    // titles and names both load prop_titles. titles supplies the info dialog's title and names
    // the row text, while messages holds the question that dialog asks.
    titles = panel.getResources().getStringArray(R.array.prop_titles);
    messages = 
      this.panel.getResources().getStringArray(R.array.exchage_question);
    names = panel.getResources().getStringArray(R.array.prop_titles);
    descriptions = 
      this.panel.getResources().getStringArray(R.array.prop_messages);
    icons = new int[] { 
      R.drawable.prop_00, 
      R.drawable.prop_01, 
      R.drawable.prop_02, 
      R.drawable.prop_03 };
  }
  
  /**
   * The count is fixed at 4, matching the four icons. Every string array must hold at least four
   * entries for getView to index them.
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
   * convertView is ignored, so each call inflates a fresh row and creates new listeners bound to
   * that position.
   */
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View itemView = ((LayoutInflater)panel.activity.getSystemService(
      "layout_inflater")).inflate(R.layout.prop_item_layout, null);
    
    ImageView itemImage = (ImageView)itemView.findViewById(R.id.prop_icon);
    itemImage.setBackgroundResource(icons[position]);
    
    TextView itemTitle = (TextView)itemView.findViewById(R.id.title);
    itemTitle.setText(names[position]);
    
    TextView itemDesc = (TextView)itemView.findViewById(R.id.message);
    itemDesc.setText(descriptions[position]);
    
    Button buyButton = (Button)itemView.findViewById(R.id.buyButton);
    Button infoButton = (Button)itemView.findViewById(R.id.exchangeButton);
    buyButton.setOnClickListener(new ItemBuyListener(this, position));
    infoButton.setOnClickListener(new ItemInfoClickListener(this, position));
    return itemView;
  }
}
