/*
 * Feeds the grid one cell per entry of screen.titles, reading the achievement counters from the
 * activity and the goals from GameConstants by the same position each time getView runs. A counter
 * holds how much is still left, so progress is the goal minus the counter, and any value above
 * zero marks the achievement as not earned.
 */
package com.velrovo.ui;

import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrovo.activity.tribetdactivity.R;
import com.velrovo.bitmaps.GameConstants;

/**
 * The achievements as grid cells: icon, name with progress, and how to earn it. Icons of
 * achievements not yet earned are grey.
 */
final class StageGridAdapter extends BaseAdapter {
	/**
	 * Indexed by position, so titles, descriptions, the counters and ACHIEVEMENT_GOALS must not
	 * run past these 20 entries.
	 */
	static final int[] ICONS = { R.drawable.acitem_icon00, R.drawable.acitem_icon01, R.drawable.acitem_icon02,
			R.drawable.acitem_icon03, R.drawable.acitem_icon04, R.drawable.acitem_icon05, R.drawable.acitem_icon06,
			R.drawable.acitem_icon07, R.drawable.acitem_icon08, R.drawable.acitem_icon09, R.drawable.acitem_icon10,
			R.drawable.acitem_icon11, R.drawable.acitem_icon12, R.drawable.acitem_icon13, R.drawable.acitem_icon14,
			R.drawable.acitem_icon15, R.drawable.acitem_icon16, R.drawable.acitem_icon17, R.drawable.acitem_icon18,
			R.drawable.acitem_icon19 };
	final LevelSelectScreen screen;

	StageGridAdapter(LevelSelectScreen screen, byte marker) {
		this.screen = screen;
	}

	@Override
	public final int getCount() {
		return screen.titles.length;
	}

	@Override
	public final Object getItem(int position) {
		return screen.titles[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Cells are recycled, so every field below is set again on each call, not only when a cell
		// is inflated.
		View item = convertView != null ? convertView
				: LayoutInflater.from(screen.activity).inflate(R.layout.acitem_layout, parent, false);
		int left = screen.activity.getAchievements()[position];
		// Example: goal 10 with 3 left shows "(7/10)"; with 0 left it shows "(10/10)" and a
		// coloured icon.
		int goal = GameConstants.ACHIEVEMENT_GOALS[position];
		ImageView icon = (ImageView) item.findViewById(R.id.icon);
		icon.setImageResource(ICONS[position]);
		// The null branch clears a grey filter that a recycled cell may still carry from an
		// achievement not yet earned.
		icon.setColorFilter(left > 0 ? new ColorMatrixColorFilter(screen.grayscaleMatrix) : null);
		((TextView) item.findViewById(R.id.title)).setText(screen.titles[position] + " (" + (goal - left) + "/" + goal + ")");
		((TextView) item.findViewById(R.id.message)).setText(screen.descriptions[position]);
		return item;
	}
}
