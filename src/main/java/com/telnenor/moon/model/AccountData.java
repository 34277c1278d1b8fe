package com.telnenor.moon.model;

import com.telnenor.moon.adapter.GridAdapter;

/**
 * The old main screen's account figures: today's payments, today's and the total estimated
 * income, shown by the account grid, and the income by channel.
 */
public class AccountData {
	private int todayPayCount;
	private double todayEstimateIncome;
	private double sumEstimateIncome;

	/**
	 * Keeps the new figures and redraws the grid that shows them.
	 */
	public void updateEstimateData(GridAdapter adapter, int todayPayCount,
			double todayEstimateIncome, double sumEstimateIncome) {
		this.todayPayCount = todayPayCount;
		this.todayEstimateIncome = todayEstimateIncome;
		this.sumEstimateIncome = sumEstimateIncome;
		adapter.notifyDataSetChanged();
	}

	public int getTodayPayCount() {
		return todayPayCount;
	}

	public double getTodayEstimateIncome() {
		return todayEstimateIncome;
	}

	public double getSumEstimateIncome() {
		return sumEstimateIncome;
	}

	/**
	 * Income by promotion channel.
	 */
	public static class Income {
		private double componentIncome;
		private double searchIncome;
		private double selfIncome;
		private double apiIncome;
		private double otherIncome;

		public double getComponentIncome() {
			return componentIncome;
		}

		public double getSearchIncome() {
			return searchIncome;
		}

		public double getSelfIncome() {
			return selfIncome;
		}

		public double getApiIncome() {
			return apiIncome;
		}

		public double getOtherIncome() {
			return otherIncome;
		}
	}
}
