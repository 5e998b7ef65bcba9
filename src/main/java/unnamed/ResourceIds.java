/*
 * Groups fixed integer resource ids by kind in nested classes for layouts, child views and
 * strings.
 */
package unnamed;

public final class ResourceIds {

    public static final class LayoutIds {

        /**
         * These are compile-time constants, so they must match the ids in the packaged resources
         * or lookups will fail or resolve to another resource.
         */
        public static final int adapter_view_footer_layout = 2130969059;
        public static final int adapter_view_header_layout = 2130969060;
        public static final int adapter_view_load_layout = 2130969061;
        public static final int loading_layout = 2130968873;

    }

    public static final class ViewIds {
        public static final int loading_progress = 2131690397;
        public static final int loading_text = 2131690398;

    }
    public static final class StringIds {
        public static final int app_name = 2131165251;
        public static final int load_more_error = 2131166021;
        public static final int load_more_loading = 2131166022;

    }
}
