package com.youth.banner;

/** Stand-in for Banner (com.youth.banner), which no registry serves: the style and gravity values Banner takes. */
public class BannerConfig {
    /** {@link Banner#setBannerStyle}: a row of dots, one for each image. */
    public static final int CIRCLE_INDICATOR = 1;
    /** {@link Banner#setIndicatorGravity}: the dots centred at the bottom. */
    public static final int CENTER = 6;
}
