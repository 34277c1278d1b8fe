/*
 * Feeds a fixed three-cell grid whose count and titles come from TITLES; a cell's value is read
 * from the current AccountData each time the cell is drawn. getView reuses recycled views when
 * given one. setAccountData swaps the data and asks the grid to redraw. getValue reads
 * mAccountData without a null check, so the data is expected to be set before cells are drawn.
 */
package com.telnenor.moon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnenor.moon.R;
import com.telnenor.moon.model.AccountData;

import java.util.Locale;

/**
 * The account grid of the old main screen: one cell each for today's payments, today's estimated
 * income and the total estimated income, read from the AccountData given.
 */
public class GridAdapter extends BaseAdapter {
	private static final int[] TITLES = {R.string.moon_today_pay_count,
			R.string.moon_today_estimate_income, R.string.moon_sum_estimate_income};

	private final Context mContext;
	private AccountData mAccountData;

	public GridAdapter(Context context) {
		mContext = context;
	}

	public void setAccountData(AccountData accountData) {
		mAccountData = accountData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is the title's string resource id.
		return TITLES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(mContext).inflate(R.layout.moon_grid_item, parent, false);
		((TextView) view.findViewById(R.id.grid_item_title)).setText(TITLES[position]);
		((TextView) view.findViewById(R.id.grid_item_value)).setText(getValue(position));
		return view;
	}

	private String getValue(int position) {
		// The position selects the figure: 0 is the pay count, 1 today's estimate and any other
		// position the total estimate.
		switch (position) {
		case 0:
			return String.valueOf(mAccountData.getTodayPayCount());
		case 1:
			// Two decimals with Locale.US keep a dot separator on every device: 12.5 shows as
			// "12.50".
			return String.format(Locale.US, "%.2f", mAccountData.getTodayEstimateIncome());
		default:
			return String.format(Locale.US, "%.2f", mAccountData.getSumEstimateIncome());
		}
	}
}
