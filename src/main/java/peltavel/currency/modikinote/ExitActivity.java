package peltavel.currency.modikinote;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

public class ExitActivity extends Activity
{
    /**
     * Started by back on the start screen: it ends the app by finishing every activity of its task.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActivityCompat.finishAffinity(this);
    }
}
