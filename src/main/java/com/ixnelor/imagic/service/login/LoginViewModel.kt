/*
 * Holds the login form state and the consent texts for the login screen, and performs the login
 * call. userName and password are Compose state, so changing them recomposes whatever reads them.
 * login sends both fields through LoginService, reports the result to a callback and then stores
 * the returned token. annotatdText and loginEual mark each document title with a string annotation
 * under tag1 or tag2, and tags lists those two tag names.
 */
package com.ixnelor.imagic.service.login

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModel
import com.ixnelor.imagic.Util.DataStoreUtils
import com.ixnelor.imagic.ui.theme.mainBlueColor
import com.ixnelor.imagic.ui.theme.placeholderColor

class LoginViewModel(context: Context) : ViewModel() {
    private val loginService  = LoginService.instance()
    var userName : String by mutableStateOf("")
    var password : String by mutableStateOf("")
    val annotatdText: AnnotatedString = buildAnnotatedString {
        withStyle(style = SpanStyle(color = placeholderColor, fontSize = 15.sp)){
            // Two full-width spaces indent the start of the paragraph.
            append("\u3000\u3000请您在使用（或继续使用）我们的产品服务前仔细阅读")
        }
        // The annotation covers only the text appended before the matching pop(), so only the
        // title carries the document address and the surrounding text does not.
        pushStringAnnotation(tag = "tag1", annotation = "http://docs.example:8008/privacy-policy.html")
        withStyle(style = SpanStyle(color = mainBlueColor, fontSize = 15.sp)) {
            append("《隐私政策》")
        }
        pop()
        withStyle(style = SpanStyle(color = placeholderColor, fontSize = 15.sp)){
            append("及")
        }
        pushStringAnnotation(tag = "tag2", annotation = "http://docs.example:8008/user-agreement.html")
        withStyle(style = SpanStyle(color = mainBlueColor, fontSize = 15.sp)) {
            append("《用户服务协议》")
        }
        pop()
        withStyle(style = SpanStyle(color = placeholderColor, fontSize = 15.sp)){
            append("。\n" +
                "\u3000\u3000您点击“同意”，即表示您已阅读并同意以上条款。我们将全力保障您的合法权益与信息安全，并将持续为您提供更优质的服务。")
        }

    }
    val loginEual: AnnotatedString =  buildAnnotatedString {
        pushStringAnnotation(tag = "tag1", annotation = "http://docs.example:8008/privacy-policy.html")
        withStyle(style = SpanStyle(color = mainBlueColor, fontSize = 15.sp)) {
            append("《隐私政策》")
        }
        pop()
        withStyle(style = SpanStyle(color = placeholderColor, fontSize = 15.sp)){
            append("和")
        }
        pushStringAnnotation(tag = "tag2", annotation = "http://docs.example:8008/user-agreement.html")
        withStyle(style = SpanStyle(color = mainBlueColor, fontSize = 15.sp)) {
            append("《用户服务协议》")
        }
        pop()
    }
    val tags = listOf<String>("tag1", "tag2")
    val reAnnotatdText = "\u3000\u3000您需要同意《隐私政策》及《用户服务协议》, 才能继续使用我们的服务"

    /**
     * Any exception thrown by loginIn propagates to the caller, and onClose is then not called.
     * Otherwise onClose always runs, even on failure, with code == 200 as the success flag, and it
     * runs before the token is saved. The token is stored under USER_TOKEN only when the code is
     * 200 and data is non-null.
     */
    suspend fun login(onClose: (Boolean,String?)->Unit) {
        val loginResponse = loginService.loginIn(userName,password,"kkk")
        onClose(loginResponse.code == 200,loginResponse.message)
        if (loginResponse.code != 200 || loginResponse.data == null)return
        DataStoreUtils.saveStringData("USER_TOKEN",loginResponse.data)
    }
}
