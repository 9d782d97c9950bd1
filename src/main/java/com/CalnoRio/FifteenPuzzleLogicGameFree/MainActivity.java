/*
 * Inflates layout main as the whole screen, so the board view inside it appears at launch.
 */
package com.CalnoRio.FifteenPuzzleLogicGameFree;

import android.app.Activity;
import android.os.Bundle;

/** Launcher: shows the board (CDraw) from layout main. */
public class MainActivity extends Activity {
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); setContentView(R.layout.main);
	}
}
