package com.ixdelin.radiofmam;

/**
 * The view ids the ButterKnife annotations name, as constants equal to R's.
 */
public final class R2 {
    /**
     * Each constant must equal the R id of the same name, or the binding finds a different view.
     */
    public static final class id {
        public static final int id_rl_bg = R.id.id_rl_bg;
        public static final int id_tv_info = R.id.id_tv_info;
        public static final int id_tv_privacy = R.id.id_tv_privacy;
        public static final int id_tv_terms = R.id.id_tv_terms;
        public static final int id_btn_accept = R.id.id_btn_accept;
    }
}
