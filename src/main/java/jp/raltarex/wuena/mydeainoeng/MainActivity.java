/*
 * Shows the main layout and saves the screen's density in dots per inch to the static ritsu, which
 * MyDeainoEng reads to scale its images.
 */
package jp.raltarex.wuena.mydeainoeng;

import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
	static int ritsu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
		
DisplayMetrics dm = new DisplayMetrics();
getWindowManager().getDefaultDisplay().getMetrics(dm);

ritsu=dm.densityDpi;
    }
}
