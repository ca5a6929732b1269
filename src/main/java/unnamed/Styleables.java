package unnamed;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

/**
 * Attribute sets of the app's custom views, in the index order the views read them:
 * AmberTextFontStyle 0 = font style (asset font name); DotLineView 0 colour, 1 gap, 2 orientation,
 * 3 dash length, 4 line width (declared in that order, so their ids ascend in that order).
 */
public class Styleables {

    public static final int[] AmberTextFontStyle = R.styleable.AmberTextFontStyle;

    public static final int[] DotLineView = R.styleable.DotLineView;
}
