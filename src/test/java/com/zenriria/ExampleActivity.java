/*
 * Builds a ListView3d whose twelve rows read "Row 1" to "Row 12", plays R.raw.hit through a
 * SoundPoolPlayer on every row click, and releases that player in onDestroy. The player is created
 * before the list so the click listener always finds mPlayer set.
 */
package com.zenriria;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

/** The library's example: a 3D list whose rows play R.raw.hit when clicked. */
public class ExampleActivity extends Activity {
	   SoundPoolPlayer mPlayer;
	   ListView3d mList;

	   @Override
	   protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      mPlayer = new SoundPoolPlayer(this);
	      String[] rows = new String[12];
	      for (int i = 0; i < rows.length; i++) {
	         rows[i] = "Row " + (i + 1);
	      }
	      mList = new ListView3d(this, null);
	      mList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	      // The row position is ignored, so every row plays the same sound.
	      mList.setOnItemClickListener((parent, view, position, id) -> mPlayer.playShortResource(R.raw.hit));
	      setContentView(mList);
	   }

	   @Override
	   protected void onDestroy() {
	      mPlayer.release();
	      super.onDestroy();
	   }
	}
