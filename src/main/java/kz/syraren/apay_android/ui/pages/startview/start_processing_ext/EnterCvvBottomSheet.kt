/*
 * Shows a bottom sheet that asks for the CVV of a saved card before paying with it. The masked
 * card number appears at the top, and the button shows the purchase amount taken from DataHolder.
 * The remembered cvvText and cvvError states are passed into CvvView, which shows the input and
 * any error. When the button is pressed, the entered CVV's length decides the next step: a valid
 * length closes the sheet, turns on loading and passes the card id, CVV and activity to
 * blProcessSavedCard, which also gets the isLoading callback. An invalid length keeps the sheet
 * open and sets an error message.
 */
package kz.syraren.apay_android.ui.pages.startview.start_processing_ext

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kz.syraren.apay_android.data.constant.cardNumber
import kz.syraren.apay_android.data.constant.cvvEnter
import kz.syraren.apay_android.data.constant.payAmount
import kz.syraren.apay_android.data.constant.wrongCvv
import kz.syraren.apay_android.data.utils.DataHolder
import kz.syraren.apay_android.data.utils.getMoneyFormatted
import kz.syraren.apay_android.data.utils.recomposeHighlighter
import kz.syraren.apay_android.ui.bl_components.saved_cards.blProcessSavedCard
import kz.syraren.apay_android.ui.pages.home.presentation.CvvView
import kz.syraren.apay_android.ui.resources.ColorsSdk
import kz.syraren.apay_android.ui.resources.LocalFonts
import kz.syraren.apay_android.ui.ui_components.InitHeader
import kz.syraren.apay_android.ui.ui_components.ViewButton

/**
 * ```
 *主函数入口
 * actionClose：关闭当前页面
 * showCvvInfo：显示CVV提示（详细介绍）
 * cardMasked：本次支付卡片付款英文,xxxx-xxxx-xxxx-xxxx
 * cardId：选中卡片的ID
 * isLoading：标识loading状态
 * cvvFocusRequester：键盘的聚焦相关的参数
 * ```
 * */
@Composable
fun EnterCvvBottomSheet(
    actionClose: () -> Unit,
    showCvvInfo: () -> Unit,
    cardMasked: String?,
    cardId: String?,
    isLoading: (Boolean) -> Unit,
    cvvFocusRequester: FocusRequester,
) {
    // Read here because the click lambda below cannot read composition locals. The cast requires
    // that the context in this composition is an Activity, or it throws.
    val activity = LocalContext.current as Activity
    /** cvv */
    val cvvText = remember { mutableStateOf(TextFieldValue("")) }
    /** cvvError */
    val cvvError = remember { mutableStateOf<String?>(null) }

    /** 项目整体UI*/
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp)
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            /** 头部导航*/
            InitHeader(
                text = cvvEnter(),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ColorsSdk.gray0),
                onClickFun = actionClose,
            )
            /** 显示本次支付的卡片信息*/
            Row(
                modifier = Modifier
                    .recomposeHighlighter()
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .background(ColorsSdk.bgMain, RoundedCornerShape(8.dp))
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // SpaceBetween pushes this label to the start and the masked number to the end of
                // the row.
                Text(
                    text = cardNumber(),
                    modifier = Modifier.recomposeHighlighter(),
                    textAlign = TextAlign.Start,
                    style = LocalFonts.current.regular,
                )
                // When cardMasked is null, the row shows only the label.
                cardMasked?.let {
                    Text(
                        text = it,
                        modifier = Modifier.recomposeHighlighter(),
                        textAlign = TextAlign.End,
                        style = LocalFonts.current.semiBold,
                    )
                }
            }
            /** cvv 输入框*/
            CvvView(
                onClickCallback = { showCvvInfo() }, cvvInput = cvvText, cvvError = cvvError,
                cvvFocusRequester = cvvFocusRequester, modifier = Modifier
                    .padding(top = 24.dp)
                    .padding(horizontal = 16.dp)
            )

            /** 支付金额*/
            val payString = payAmount() + " ${getMoneyFormatted(DataHolder.purchaseAmount)}"
            // The title is built from the current DataHolder.purchaseAmount each time this
            // composes.
            ViewButton(
                title = payString,
                onClick = {
                    if (cvvText.value.text.length in 3..4) {
                        // Only the text length is checked, so "123" and "1234" reach this branch,
                        // while "12" and "12345" go to the else branch. Clearing the error removes
                        // a message left by an earlier rejected press. Closing the sheet, then
                        // showing loading, then starting the payment keeps the loading screen
                        // visible while blProcessSavedCard runs. A null cardId is sent as an empty
                        // string.
                        cvvError.value = null
                        /** 关闭当前bottomSheet */
                        actionClose()
                        /** 显示支付中界面 */
                        isLoading(true)
                        /** 携带卡片和cvv过去支付*/
                        blProcessSavedCard(
                            id = cardId ?: "",
                            cvv = cvvText.value.text,
                            isLoading = isLoading,
                            activity = activity
                        )

                    } else {
                        // The sheet stays open, and CvvView shows this message through the shared
                        // cvvError state until a later press with a valid length clears it.
                        cvvError.value = wrongCvv()
                    }
                },
                modifier = Modifier
                    .recomposeHighlighter()
                    .padding(horizontal = 16.dp)
                    .padding(top = 24.dp)
                    .padding(bottom = 32.dp)
            )
        }
    }
}
