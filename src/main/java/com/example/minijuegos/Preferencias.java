/*
 * Shows a settings screen whose entries all come from the preferencias XML resource.
 */
package com.example.minijuegos;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;

import com.norvitia.minijuegos.R;

public class Preferencias extends PreferenceActivity {

	EditTextPreference pass;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferencias);	
	}
}
