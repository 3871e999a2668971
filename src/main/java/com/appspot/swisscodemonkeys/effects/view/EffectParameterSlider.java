package com.appspot.swisscodemonkeys.effects.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.appspot.swisscodemonkeys.image.effects.SliderParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * A labelled seek bar for one slider parameter. A change sets the parameter's value and then goes
 * to the listeners; with a delay, only the last of the changes that come quicker than the delay
 * is delivered, once the delay has passed.
 */
public class EffectParameterSlider extends LinearLayout {
	final List<SeekBar.OnSeekBarChangeListener> listeners = new ArrayList<SeekBar.OnSeekBarChangeListener>();
	final Handler handler = new Handler(Looper.getMainLooper());
	// In milliseconds; 0 delivers each change at once.
	int delay;

	private final TextView label;
	private final SeekBar seekBar;
	private SliderParameter parameter;
	private Timer timer;
	private SliderProgressTask pendingTask;

	public EffectParameterSlider(Context context) {
		super(context);
		setOrientation(VERTICAL);
		label = new TextView(context);
		addView(label);
		seekBar = new SeekBar(context);
		addView(seekBar);
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public void setParameter(SliderParameter param) {
		parameter = param;
		label.setText(param.name);
		// The seek bar runs from 0; its listener comes after the parameter's value is shown, so
		// showing it is no change.
		seekBar.setMax(param.max - param.min);
		seekBar.setProgress(param.value - param.min);
		seekBar.setOnSeekBarChangeListener(new ParameterSliderListener(this));
	}

	final void dispatchProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		parameter.value = parameter.min + progress;
		for (SeekBar.OnSeekBarChangeListener listener : listeners) {
			listener.onProgressChanged(seekBar, progress, fromUser);
		}
	}

	final void cancelPendingUpdate() {
		if (pendingTask != null) {
			pendingTask.cancel();
			pendingTask = null;
		}
	}

	final void scheduleProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (timer == null) {
			timer = new Timer(true);
		}
		pendingTask = new SliderProgressTask(this, seekBar, progress, fromUser);
		timer.schedule(pendingTask, delay);
	}
}
