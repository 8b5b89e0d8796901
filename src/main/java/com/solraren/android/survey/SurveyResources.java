/*
 * Int IDs for the survey bottom sheet's views, layout, animations and backgrounds, grouped by kind
 * in nested classes like an Android R class. The fields are static but not final, so they are read
 * at run time rather than inlined.
 */
package com.solraren.android.survey;

public final class SurveyResources {

    public static final class id {
        public static int survey_frame_layout = 2131362995;
        public static int survey_webview = 2131362996;
    }

    public static final class layout {
        public static int solraren_survey_bottom_sheet = 2131558468;
    }

    public static final class anim {
        public static int solraren_slide_in_bottom = 2130771992;
        public static int solraren_slide_out_bottom = 2130771993;
    }

    public static final class drawable {
        public static int solraren_survey_root_background = 2131230944;
        public static int solraren_webview_rounded_background = 2131230946;
    }
}
