package com.telnenor.moon.configcenter;

/**
 * The "promotion_switch" config item. No caller reads its fields yet.
 */
public class PromotionSwitchConfigData {
}
