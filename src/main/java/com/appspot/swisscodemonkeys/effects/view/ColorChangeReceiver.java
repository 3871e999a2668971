/*
 * Receives color-picker broadcasts while ModifyEffectView is attached. It finds the first
 * ColorParameter of the effect whose name equals the intent's ColorName extra and stores the Color
 * extra, which is white when absent. It then rebuilds the parameter controls and the preview. A
 * name that matches nothing, or a view without an effect, is ignored.
 */
package com.appspot.swisscodemonkeys.effects.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.appspot.swisscodemonkeys.image.effects.ColorParameter;
import com.appspot.swisscodemonkeys.image.effects.EffectParam;

final class ColorChangeReceiver extends BroadcastReceiver {
	final ModifyEffectView modifyView;

	ColorChangeReceiver(ModifyEffectView view) {
		modifyView = view;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String name = intent
				.getStringExtra("ColorName");
		ColorParameter param = null;
		if (modifyView.effect != null) {
			for (EffectParam p : modifyView.effect.getParams()) {
				if (p instanceof ColorParameter
						&& TextUtils.equals(p.name, name)) {
					param = (ColorParameter) p;
					break;
				}
			}
		}
		if (param != null) {
			param.color = intent.getIntExtra(
					"Color", 0xFFFFFFFF);
			modifyView.refreshParameters();
		}
	}
}
