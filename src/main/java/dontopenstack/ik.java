package dontopenstack;

import peltavel.currency.modikinote.R;

public class ik
{
    /**
     * The guide's pages, in order.
     */
    public static final int[] files_hindi = {R.drawable.page1, R.drawable.page2, R.drawable.page3};
    public static final String share_string = AppConfig.share_string;
    public static final String package_name = AppConfig.package_name;
}
