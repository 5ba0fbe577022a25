/*
 * Passes the trimmed text of the pop's input field to its confirm callback, or null when blank,
 * then dismisses the pop.
 */
package app.consult.input

import android.view.View
import com.baidu.icloud.consultation.pop.ConsulationInputPop

class ConfirmInputClickListener(private val inputPop: ConsulationInputPop) : View.OnClickListener {
    override fun onClick(view: View?) {
        val result = inputPop.inputEditText.text.toString().trim()
        inputPop.onConfirmInput.onConfirm(if (result.isEmpty()) null else result)
        inputPop.dismiss()
    }
}
