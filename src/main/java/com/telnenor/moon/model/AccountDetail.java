package com.telnenor.moon.model;

/**
 * Reply of the old account server, read by Gson: the token check answers "valid"; the account
 * detail answers "success" with the figures in "result", or an "errorMsg".
 */
public class AccountDetail {
	private boolean valid;
	private boolean success;
	private String errorMsg;
	private Result result;

	public boolean isValid() {
		return valid;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public Result getResult() {
		return result;
	}

	/**
	 * The account's figures: today's payments and estimated income, the totals, the level and the
	 * income by channel.
	 */
	public static class Result {
		private int todayPayCount;
		private double todayEstimateIncome;
		private double sumEstimateIncome;
		private int sumPayCount;
		private int level;
		private AccountData.Income income;

		public int getTodayPayCount() {
			return todayPayCount;
		}

		public double getTodayEstimateIncome() {
			return todayEstimateIncome;
		}

		public double getSumEstimateIncome() {
			return sumEstimateIncome;
		}

		public int getSumPayCount() {
			return sumPayCount;
		}

		public int getLevel() {
			return level;
		}

		public AccountData.Income getIncome() {
			return income;
		}
	}
}
