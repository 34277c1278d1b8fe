package com.telnenor.moon.configcenter;

/**
 * One entry of the "material_items" config array. No caller reads its fields yet.
 */
public class MaterialItem {
}
