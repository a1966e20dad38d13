/*
 * A calculator that applies each operator as soon as the next one (or =) is pressed, so 2 + 3 × 4
 * gives 20, not 14. result holds the running total, pendingOp holds the id of the waiting operator
 * button (or 0), and input holds the digits being typed. The display shows either the typed digits
 * or the rounded result.
 */
package org.garvivo.android.orepanbattery.calc;

import java.math.BigDecimal;
import java.math.MathContext;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.garvivo.android.orepanbattery.R;

/**
 * 電卓: 数字、小数点、+ − × ÷、=、クリア。押すたびに途中の結果を表示する
 */
public class Calculator extends Activity implements View.OnClickListener {
	/**
	 * All these ids get this activity as their click listener. onClick treats any id it does not
	 * match as a digit and appends the button's text, so the digit buttons' labels must be the
	 * digits themselves.
	 */
	private static final int[] buttonIds = {
		R.id.ButtonCalc0, R.id.ButtonCalc1, R.id.ButtonCalc2, R.id.ButtonCalc3, R.id.ButtonCalc4,
		R.id.ButtonCalc5, R.id.ButtonCalc6, R.id.ButtonCalc7, R.id.ButtonCalc8, R.id.ButtonCalc9,
		R.id.ButtonCalcDot, R.id.ButtonCalcPlus, R.id.ButtonCalcMinus, R.id.ButtonCalcMultiply,
		R.id.ButtonCalcDivide, R.id.ButtonCalcEqual, R.id.ButtonCalcClear,
	};

	private TextView resultView;

	// これまでの結果
	private double result = 0;
	// 待っている演算子 (なければ 0)
	private int pendingOp = 0;
	// 入力中の数字
	private StringBuilder input = new StringBuilder();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculator);

		resultView = (TextView) findViewById(R.id.TextCalcResult);
		for (int id : buttonIds) {
			findViewById(id).setOnClickListener(this);
		}
		clear();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.ButtonCalcClear) {
			clear();
		} else if (id == R.id.ButtonCalcDot) {
			// Allows at most one dot, and a leading dot gets a "0" first, so pressing "." then "5"
			// shows "0.5".
			if (input.indexOf(".") < 0) {
				if (input.length() == 0) {
					input.append("0");
				}
				input.append(".");
			}
			resultView.setText(input);
		} else if (id == R.id.ButtonCalcEqual) {
			calculate();
			// With pendingOp at 0, the next number typed replaces result, because calculate falls
			// into its plain assignment branch.
			pendingOp = 0;
		} else if (id == R.id.ButtonCalcPlus || id == R.id.ButtonCalcMinus
				|| id == R.id.ButtonCalcMultiply || id == R.id.ButtonCalcDivide) {
			// Pressing a second operator with nothing typed makes calculate return early, so only
			// the operator changes. For example, 5 + × 3 = gives 15.
			calculate();
			pendingOp = id;
		} else {
			// 数字 (先頭の 0 は置き換える)
			if (input.toString().equals("0")) {
				input.setLength(0);
			}
			input.append(((TextView) v).getText());
			resultView.setText(input);
		}
	}

	/**
	 * Applies the pending operator to the number being typed; with nothing typed the result stays.
	 * Dividing by zero shows "Error" and starts over.
	 */
	private void calculate() {
		if (input.length() == 0) {
			return;
		}
		double value = Double.parseDouble(input.toString());
		input.setLength(0);

		if (pendingOp == R.id.ButtonCalcPlus) {
			result = result + value;
		} else if (pendingOp == R.id.ButtonCalcMinus) {
			result = result - value;
		} else if (pendingOp == R.id.ButtonCalcMultiply) {
			result = result * value;
		} else if (pendingOp == R.id.ButtonCalcDivide) {
			result = result / value;
		} else {
			result = value;
		}

		// Division by zero gives an infinite result (5 ÷ 0) or NaN (0 ÷ 0). Both reset the state
		// and show the error string.
		if (Double.isInfinite(result) || Double.isNaN(result)) {
			result = 0;
			pendingOp = 0;
			resultView.setText(R.string.calc_error);
			return;
		}
		// 表示だけ有効数字15桁に丸め (0.1 + 0.2 は 0.3)、整数は ".0" を付けずに表示する
		resultView.setText(BigDecimal.valueOf(result).round(new MathContext(15)).stripTrailingZeros().toPlainString());
	}

	/**
	 * Resets the total, the operator and the input, and shows "0". onCreate calls it to set the
	 * starting display.
	 */
	private void clear() {
		result = 0;
		pendingOp = 0;
		input.setLength(0);
		resultView.setText("0");
	}
}
