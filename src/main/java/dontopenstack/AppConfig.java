package dontopenstack;

import peltavel.currency.modikinote.R;

public class AppConfig
{
    /**
     * The app's store page address up to "id="; the package name is appended to it when shared.
     */
    public static final String share_string = "https://play.google.com/store/apps/details?id=";
    public static final String package_name = "peltavel.currency.modikinote";
    /**
     * The publisher's page in the store app.
     */
    public static final String account_string = "market://search?q=pub:Example+Apps+Studio";
    /**
     * The guide's pages, in order.
     */
    public static final int[] files_hindi = {R.drawable.page1, R.drawable.page2, R.drawable.page3};
}
