/*
 * Draws a stateless Compose login screen from a GoogleLoginUiState snapshot and reports every tap
 * to the caller as a GoogleLoginAction instead of changing state itself. GoogleLoginPage stacks a
 * logo, a flexible gap, the agreement row and three buttons in a column. Next to that column it
 * draws a bottom-anchored country dialog whenever uiState.countryDialog is true. The Google button
 * only asks for that dialog to open; the dialog's confirm button then sends
 * GoogleLoginAction.Google. The dialog shows the countryCode and countryName held in uiState and
 * reads no result from CountriesActivity.
 */
package com.xc.august.smart.mvvm.page

import android.content.Intent
import android.util.Log
import android.view.Gravity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import com.xc.august.smart.R
import com.xc.august.smart.extension.noRippleClick
import com.xc.august.smart.mvvm.activity.CountriesActivity
import com.xc.august.smart.mvvm.viewmodel.GoogleLoginAction
import com.xc.august.smart.mvvm.viewmodel.GoogleLoginUiState
import com.xc.august.smart.widge.SureButton
import com.xc.august.smart.widge.TextCenter
import kotlinx.coroutines.launch

@Composable
fun GoogleLoginPage(uiState: GoogleLoginUiState, action: (GoogleLoginAction) -> Unit) {
    // Logs at error level each time this composable runs, so the log shows how often the page
    // recomposes.
    Log.e("Recombination", "GoogleLoginPage")
    Column(
        Modifier
            .fillMaxSize()
            .padding(top = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Passing this@Column lets LoginTop call ColumnScope.align from outside the Column lambda.
        LoginTop(this@Column)
        // The weight takes all leftover height, so the logo stays at the top while the agreement
        // row and buttons sit at the bottom.
        Spacer(modifier = Modifier.weight(1f))
        Agree(uiState.agree, action)
        LoginTelegraphy(action)
    }
    // Called outside the Column because a Dialog opens its own window and takes no room in the
    // page layout; while the flag is false it draws nothing.
    CountryDialog(
        uiState.countryDialog, uiState.countryCode, uiState.countryName, action
    )
}

@Composable
private fun Agree(agree: Boolean, action: (GoogleLoginAction) -> Unit) {
    Log.e("Recombination", "Agree")
    // Builds plain lead-in text followed by two blue, underlined spans, each tagged with a string
    // annotation whose tag and item are the same word, so the tap handler can find which span was
    // hit.
    val agreeTextStyle = AnnotatedString.Builder().apply {
        //登陆即代表您已阅读并同意
        this.append(stringResource(R.string.login_1_read_and_agree))
        //服务条款
        val annotationSty = this.pushStyle(
            style = SpanStyle(
                color = colorResource(R.color.uniform_text_blue_color),
                textDecoration = TextDecoration.Underline,
            )
        )
        val service = stringResource(R.string.login_service_agreement)
        // The finally block makes sure the style stack is unwound. pop with the index from
        // pushStyle closes both the annotation pushed after it and the style itself.
        try {
            this.pushStringAnnotation("service", "service")
            this.append(service)
        } finally {
            this.pop(annotationSty)
        }
        // The separator is added after both pops, so it lies outside every annotation, and tapping
        // it toggles the agreement.
        this.append("、")
        //隐私声明
        val annotationPri = this.pushStyle(
            style = SpanStyle(
                color = colorResource(R.color.uniform_text_blue_color),
                textDecoration = TextDecoration.Underline,
            )
        )
        val privacy = stringResource(R.string.login_privacy_statement)
        try {
            this.pushStringAnnotation("privacy", "privacy")
            this.append(privacy)
        } finally {
            this.pop(annotationPri)
        }
    }.toAnnotatedString()
    // The whole row sends Agree, so taps on the checkbox image or the padding toggle the agreement
    // as well as taps on plain text.
    Row(
        Modifier.padding(
            start = 40.dp,
            top = 56.dp,
            end = 40.dp,
            bottom = 16.dp
        ).noRippleClick {
            action.invoke(GoogleLoginAction.Agree)
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The checkbox has no local state. It flips only after the state holder handles Agree and
        // passes a new uiState.agree.
        Image(
            painter = painterResource(
                id = if (agree) R.drawable.blue_checked_icon
                else R.drawable.blue_no_checked_icon
            ),
            contentDescription = null,
            modifier = Modifier.padding(top = 2.dp, end = 8.dp)
        )
        // The click callback receives the character offset of the tap within agreeTextStyle.
        ClickableText(
            text = agreeTextStyle,
            style = TextStyle(
                colorResource(R.color.uniform_text_black_color),
                fontSize = 12.sp
            ),
        ) { offset ->
            var click = false
            // Asking for the range offset..offset returns the annotations that cover that one
            // character. For example, a tap inside the service text returns its single "service"
            // range, and a tap on the lead-in returns an empty list.
            agreeTextStyle.getStringAnnotations("service", offset, offset).firstOrNull()
                ?.let { range ->
                    click = true
                    action.invoke(GoogleLoginAction.Service)
                    Log.e("msg", range.item)
                }
            agreeTextStyle.getStringAnnotations("privacy", offset, offset).firstOrNull()
                ?.let { range ->
                    click = true
                    action.invoke(GoogleLoginAction.Privacy)
                    Log.e("msg", range.item)
                }
            agreeTextStyle.getStringAnnotations("authentication", offset, offset).firstOrNull()
                ?.let { range ->
                    click = true

                    Log.e("msg", range.item)
                }
            // A tap outside every annotated span toggles the agreement
            if (!click) {
                action.invoke(GoogleLoginAction.Agree)
            }
        }
    }
}

@Composable
private fun LoginTelegraphy(action: (GoogleLoginAction) -> Unit) {
    // Despite its label, this button does not sign in. It asks for the country dialog, and sign-in
    // is requested from the dialog's confirm button.
    SureButton(
        text = stringResource(R.string.login_by_google),
        isTextStyle = true,
        fontSize = 16.sp,
        roundedCornerShape = RoundedCornerShape(8.dp),
        fontWeight = FontWeight.SemiBold,
    ) {
        // Opening sends CountryDialog(true), while the dialog's dismiss handler sends
        // CountryDialog() with no argument.
        action.invoke(GoogleLoginAction.CountryDialog(true))
    }
    Spacer(modifier = Modifier.height(16.dp))
    SureButton(
        text = stringResource(R.string.login),
        isTextStyle = false,
        fontSize = 16.sp,
        roundedCornerShape = RoundedCornerShape(8.dp),
        fontWeight = FontWeight.SemiBold,
        isUnderlined = true,
    ) {
        // Login and Register only send their actions; where they lead is decided by the action
        // handler.
        action.invoke(GoogleLoginAction.Login)
    }
    Spacer(modifier = Modifier.height(16.dp))
    SureButton(
        text = stringResource(R.string.register),
        isTextStyle = false,
        fontSize = 16.sp,
        roundedCornerShape = RoundedCornerShape(8.dp),
        fontWeight = FontWeight.SemiBold,
        isUnderlined = true,
    ) {
        action.invoke(GoogleLoginAction.Register)
    }
    // A fixed 128dp gap keeps the last button clear of the bottom edge.
    Spacer(modifier = Modifier.height(128.dp))

}

@Composable
private fun LoginTop(scope: ColumnScope) {
    // with(scope) puts the ColumnScope receiver in place, because align is defined only inside
    // that scope.
    Image(
        painterResource(R.drawable.login_logo), null, modifier = with(scope) {
            Modifier
                .padding(top = 64.dp)
                .size(60.dp)
                .align(Alignment.CenterHorizontally)
        },
    )
}

@Composable
private fun CountryDialog(
    countryDialog: Boolean,
    countryCode: String,
    countryName: String,
    action: (GoogleLoginAction) -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    Log.e("Recombination", "CountryDialog")
    // The dialog exists only while the flag is true. Dismissing it just sends an action, so it
    // closes only once the state holder clears the flag.
    if (countryDialog) {
        // Turning off usePlatformDefaultWidth lets the content's fillMaxWidth reach the full
        // screen width instead of the platform's narrower dialog width.
        Dialog(
            onDismissRequest = {
                action.invoke(GoogleLoginAction.CountryDialog())
            }, properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // Anchor the dialog window to the bottom of the screen
            (LocalView.current.parent as DialogWindowProvider).window
                .setGravity(Gravity.BOTTOM)
            // The fixed 192dp height has to hold the 72dp title, the prompt, the 12dp gap plus the
            // 42dp country row, and the confirm button. Taller content would be clipped or
            // crowded.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(192.dp)
                    .background(
                        color = colorResource(R.color.background_white),
                        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                    )
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TextCenter(
                    text = stringResource(R.string.country_selection),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(72.dp),
                    color = colorResource(R.color.uniform_text_black_color),
                    fontSize = 20.sp
                )
                Text(
                    text = stringResource(R.string.please_select_country),
                    color = colorResource(R.color.uniform_text_black_color).copy(alpha = 0.85f),
                    fontSize = 14.sp
                )
                Row(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth()
                        .height(42.dp)
                        .clickable {
                            // The activity is started from a coroutine in the composition's scope.
                            // The dialog stays open underneath and sends no action.
                            scope.launch {
                                val intent = Intent(context, CountriesActivity::class.java)
                                context.startActivity(intent)
                            }
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Shows the name, then a space and a plus sign, then the code. For example,
                    // name "France" and code "33" show as "France +33", so countryCode is expected
                    // without its own plus.
                    Text(
                        text = countryName + " +" + countryCode,
                        color = colorResource(R.color.uniform_bg_blue_color),
                        fontSize = 14.sp
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    Image(
                        painter = painterResource(id = R.drawable.right_gray_icon),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp)
                    )
                }
                TextCenter(
                    text = stringResource(R.string.sure),
                    modifier = Modifier
                        .align(Alignment.End)
                        .background(
                            colorResource(R.color.uniform_bg_blue_color),
                            RoundedCornerShape(3.dp)
                        )
                        .clickable {
                            // Confirming sends only Google. Whether the dialog also closes depends
                            // on how the state holder updates countryDialog.
                            action.invoke(GoogleLoginAction.Google)
                        }
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    color = colorResource(R.color.uniform_text_white_color),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}
