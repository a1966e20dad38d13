/*
 * Drives the Calculator activity key by key: each step's characters are mapped to buttons and
 * clicked, then the result view must read the step's expected text. One activity serves every
 * step, so state carries over: 7÷2 leaves 3.5, and "×2-.5=" continues from it (3.5×2=7,
 * 7−0.5=6.5).
 */
package org.garvivo.android.orepanbattery;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.garvivo.android.orepanbattery.calc.Calculator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Calculator: keys typed as a user would, the display checked after each step. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
	@Test
	public void calculates() {
		// Built once rather than per step, because "30=" only gives 42 while "12+" is still
		// pending.
		Activity c = Robolectric.buildActivity(Calculator.class,
				new Intent(RuntimeEnvironment.getApplication(), Calculator.class)).setup().get();
		TextView result = c.findViewById(R.id.TextCalcResult);
		String[][] steps = { { "12+", "12" }, { "30=", "42" }, { "C", "0" }, { "7÷2=", "3.5" }, { "×2-.5=", "6.5" },
				{ "5÷0=", c.getString(R.string.calc_error) }, { "8=", "8" },
				{ "C.1+.2=", "0.3" } };
		for (String[] step : steps) {
			for (char key : step[0].toCharArray()) {
				c.findViewById(id(key)).performClick();
			}
			// The key string is the failure message, so a failing step names itself.
			assertEquals(step[0], step[1], result.getText().toString());
		}
	}

	/**
	 * Digits map by their position in "0123456789" and the rest by position in ".+-×÷=C". Any
	 * other character gives index -1 and an ArrayIndexOutOfBoundsException.
	 */
	static int id(char key) {
		int digit = "0123456789".indexOf(key);
		if (digit >= 0) {
			return new int[] { R.id.ButtonCalc0, R.id.ButtonCalc1, R.id.ButtonCalc2, R.id.ButtonCalc3, R.id.ButtonCalc4,
					R.id.ButtonCalc5, R.id.ButtonCalc6, R.id.ButtonCalc7, R.id.ButtonCalc8, R.id.ButtonCalc9 }[digit];
		}
		return new int[] { R.id.ButtonCalcDot, R.id.ButtonCalcPlus, R.id.ButtonCalcMinus, R.id.ButtonCalcMultiply,
				R.id.ButtonCalcDivide, R.id.ButtonCalcEqual, R.id.ButtonCalcClear }[".+-×÷=C".indexOf(key)];
	}
}
