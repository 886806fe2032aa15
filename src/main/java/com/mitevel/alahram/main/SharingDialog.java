/*
 * A Dialog that, on creation, takes its title from the share string, shows the sharing_dialog
 * layout and attaches a click listener to its btn_fb button.
 */
package com.mitevel.alahram.main;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class SharingDialog extends Dialog{

	public SharingDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.share);
		setContentView(R.layout.sharing_dialog);
		// Only findable after setContentView above has inflated the layout.
		Button fbButton=(Button)findViewById(R.id.btn_fb);
		fbButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
}
