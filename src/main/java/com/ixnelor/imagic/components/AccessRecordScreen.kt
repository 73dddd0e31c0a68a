/*
 * Shows the access record for the view model's current access item: on first composition it
 * fetches the record by id into local state, then lists the platform name and each parameter entry
 * under a top bar with a back arrow. Loading and toast visibility live in the DocViewModel
 * (accLoading, accToast, accToastMsg), so the overlays at the end read the same flags that the
 * fetch callback and the status-code collector set. When homeNetCode emits 401, a local flag keeps
 * the toast visible, and dismissing it opens the login route and clears the net code.
 */
package com.ixnelor.imagic.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import com.ixnelor.imagic.R
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.Util.TOKENEXPEIR
import com.ixnelor.imagic.service.DocAccess.DocAccessInfoModel
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.AnimateAction
import com.ixnelor.imagic.widget.ToastView

import java.net.HttpURLConnection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.ixnelor.imagic.ui.theme.grayf8f9

@Composable
fun AccessRecordScreen(navController: NavController, model: DocViewModel = viewModel()) {
    // Starts as an empty DocAccessInfoModel, so the list renders no rows until the fetch callback
    // replaces it.
    val accessInfoModel = remember {
        mutableStateOf(DocAccessInfoModel())
    }

    // Set when the token has expired; the login screen is opened once the toast is dismissed
    val needJumping = remember { mutableStateOf(false) }
    // Calling it with no message and show = false both hides the toast and clears its text.
    fun showToast(msg: String = "", show: Boolean = true) {
        model.updateAccToast(show)
        model.updateAccToastMsg(msg)
    }

    val coro = rememberCoroutineScope()

    // Keyed on Unit, so it runs once while the screen stays in composition. The fetch is started
    // first, because collectLatest below suspends for the rest of the effect's lifetime.
    LaunchedEffect(Unit) {
        model.updateAccLoading(true)
        // If there is no current item or it has no id, the loading flag is cleared at once;
        // otherwise the callback clears it.
        model.currentAccessItem?.id?.let {
            model.getAccessRecord(it) { _, msg, info ->
                model.updateAccLoading(false)
                // Returned data wins over a message; when both are null, only the loading flag
                // changes.
                if (info != null) {
                    accessInfoModel.value = info
                } else if (msg != null) {
                    showToast(msg)
                }
            }
        } ?: model.updateAccLoading(false)
        // Only a 401 status reacts here; every other emitted code is ignored.
        model.homeNetCode.collectLatest {
            if (it == HttpURLConnection.HTTP_UNAUTHORIZED) {
                model.updateLoading(false)
                needJumping.value = true
                showToast(TOKENEXPEIR)
            }
        }
    }

    Scaffold(
        modifier = Modifier.background(grayf8f9),
        topBar = {
            TopAppBar {
                Row(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // This 15 dp spacer plus the 17 dp icon equals the 32 dp spacer on the right,
                    // so the weighted title sits in the true centre of the bar.
                    Spacer(modifier = Modifier.width(15.dp))
                    Icon(
                        painter = painterResource(id = R.drawable.nav_back_arrow_left),
                        contentDescription = null,
                        modifier = Modifier
                            .clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null,
                                onClick = {
                                    navController.popBackStack()
                                }
                            )
                            .size(17.dp)
                    )


                    Text("接入记录", modifier = Modifier.weight(1f), fontSize = 18.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)

                    Spacer(modifier = Modifier.width(32.dp))
                }
            }
        },
    ) {
        LazyColumn(modifier = Modifier
            .fillMaxSize()
            .background(grayf8f9)) {
            // The platform row is added only when the name is neither null nor empty.
            accessInfoModel.value.platformName?.let {
                if (it.isNotEmpty()) {
                    item {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 25.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Column(
                                modifier = Modifier.padding(horizontal = 15.dp),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                Text("平台", color = Color(0xFF9FA3A8), fontSize = 14.sp, fontWeight = FontWeight.Bold)
                                Spacer(modifier = Modifier.height(6.dp))
                                Text(accessInfoModel.value.platformName!!, color = Color.Black, fontSize = 16.sp)
                            }
                        }
                    }
                }
            }
            accessInfoModel.value.params?.let { params ->
                if (!params.isEmpty()) {
                    // One lazy item per index; an entry that is null still takes an item but draws
                    // nothing.
                    for (index in 0 until  params.size) {
                        item {
                            accessInfoModel.value.params!![index]?.let {
                                AccessRecordItem(it)
                            }
                        }
                    }
                }
            }
        }
    }
    AnimateAction(model.accLoading, AccessRecordScreenLambdas.loading)
    // && binds tighter than ||, so the toast shows when accToast is set with a non-blank message,
    // or whenever needJumping is true. For example, accToast false with needJumping true still
    // shows it.
    AnimateAction(model.accToast && !model.accToastMsg.isBlank() || needJumping.value) {
        ToastView(model.accToastMsg) {
            showToast(show = false)
            if (needJumping.value) {
                // Navigation and net-code clearing run in a coroutine on the main dispatcher.
                // needJumping is reset straight after the launch call, so later dismissals only
                // hide the toast.
                coro.launch(Dispatchers.Main) {
                    navController.navigate(Destinations.LoginScreen.route)
                    model.clearNetCode()
                }
                needJumping.value = false
            }
        }
    }
}
