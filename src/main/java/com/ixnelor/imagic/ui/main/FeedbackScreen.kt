/*
 * Renders a feedback form with a description field, a grid of picked screenshots, phone and email
 * fields and a submit button, all in one composable. Picked images come from the system content
 * picker and go into two parallel lists: bitmaps for the preview grid and input streams for the
 * upload. The text fields live in saveable state. On submit, the optional contact fields and then
 * the required content are checked in order, and either a toast message is set or
 * uploadFeedbackWithImages runs in the screen's coroutine scope. The loading, toast, isSuccess and
 * needJumping flags are shared between that upload, the model's network-code flow, the overlays
 * and the toast's close action.
 */
package com.ixnelor.imagic.ui.main

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.ixnelor.imagic.R
import com.ixnelor.imagic.Util.Utils
import com.ixnelor.imagic.Util.tips_feedbackContent
import com.ixnelor.imagic.Util.tips_validateMail
import com.ixnelor.imagic.Util.tips_validatePhone
import com.ixnelor.imagic.components.TopAppBar
import com.ixnelor.imagic.service.feedback.FeedbackViewModel
import com.ixnelor.imagic.ui.theme.grayf8f9
import com.ixnelor.imagic.ui.theme.mainBlueColor
import com.ixnelor.imagic.ui.theme.textColor_e2f2f
import com.ixnelor.imagic.widget.AnimateAction
import com.ixnelor.imagic.widget.CustomMutableTextField
import com.ixnelor.imagic.widget.CustomTextField
import com.ixnelor.imagic.widget.ToastView
import java.io.InputStream
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@SuppressLint("UnrememberedMutableState", "MutableCollectionMutableState")
@Composable
fun FeedbackScreen(navController: NavController) {
    // Held with remember rather than in a ViewModel store, so a new instance is created whenever
    // this composition is recreated, for example after the activity is recreated; the homeNetCode
    // collection below follows that instance.
    val model = remember { FeedbackViewModel() }
    val coroutineScope = rememberCoroutineScope()

    // These flags use remember, so unlike the saveable text fields they reset when the activity is
    // recreated; they are read by the overlays, the 401 handler, the upload and the toast close
    // action.
    var toast = remember { mutableStateOf(false) }
    var toastMsg = remember { mutableStateOf("")}
    var loading = remember { mutableStateOf(false)}
    var isSuccess = remember { mutableStateOf(false)}
    var needJumping = remember { mutableStateOf(false)}
    // Showing sets the text and raises the flag; hiding also clears the text, so an old message
    // cannot reappear later. A call with show true and a blank message still leaves the overlay
    // hidden, because the overlay needs a non-blank message unless needJumping is set.
    fun setToastMsg(msg: String = "", show: Boolean = true) {
        if (show) {
            toastMsg.value = msg
        } else {
            toastMsg.value = ""
        }
        toast.value = show
    }


    // Keyed on Unit, so collection starts once per composition of this screen. It is cancelled
    // when the screen leaves composition. A 401 ends the loading state and arms the jump to login.
    LaunchedEffect(Unit) {
        // collectLatest cancels the handling of an earlier code if a newer one arrives before that
        // handling finishes.
        model.homeNetCode.collectLatest(TokenExpiredAction(loading, needJumping, toastMsg, toast))
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(grayf8f9)
        ) {
            TopAppBar {
                Row(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Spacer(modifier = Modifier.width(18.dp))
                    // The back arrow shows no ripple because indication is null, and its click
                    // handler is built by PopBackAction from the navController.
                    Image(
                        painter = painterResource(R.drawable.nav_back_arrow_left),
                        contentDescription = null,
                        modifier = Modifier
                            .size(10.dp, 17.dp)
                            .clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null,
                                onClick = PopBackAction(navController)
                            )
                    )
                    Text(
                        text = "意见反馈",
                        modifier = Modifier.weight(1f),
                        color = Color.Black,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            // rememberSaveable keeps the description across activity recreation; AdvertiseTextInit
            // supplies the initial state holder.
            val advertiseText = rememberSaveable(init = AdvertiseTextInit)
            val paddingDp = 15.dp
            Column(
                modifier = Modifier
                    .height(190.dp)
                    .padding(paddingDp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.White)
            ) {
                Text(
                    modifier = Modifier.padding(paddingDp),
                    text = "问题描述及建议",
                    color = textColor_e2f2f,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W500,
                )
                CustomMutableTextField(
                    modifier = Modifier
                        .height(100.dp)
                        .background(Color.Transparent),
                    trailingIcon = {
                    },
                    placeholder = feedbackDescriptionPlaceholder,
                    value = advertiseText.value,
                    onValueChange = { advertiseText.value = it },
                    startPadding = paddingDp,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                )
            }

            val context = LocalContext.current
            // Holds only the most recently decoded pick, as a scratch slot between decoding and
            // adding to the preview list.
            val selectedImage = remember { mutableStateOf<Bitmap?>(null) }

            // Seeded with the add-image placeholder. Picks are inserted at index 0, so the
            // placeholder stays in the last slot: after three picks the list is pick3, pick2,
            // pick1, placeholder, with size 4.
            val listBitmap = remember { mutableStateListOf<ImageBitmap>(ImageBitmap.imageResource(context.resources, R.drawable.feedback_add_image)) }

            // Has no placeholder entry, so while every pick yields both a bitmap and a stream this
            // list is one shorter than listBitmap, and index i of a picked tile refers to the same
            // image in both.
            val listBitmapStream = remember { mutableStateListOf<InputStream>() }

            // Starts empty and is passed to uploadFeedbackWithImages together with the streams.
            val listPath = remember { mutableStateListOf<String>() }

            // 文件选择器
            val launcher = rememberLauncherForActivityResult(
                ActivityResultContracts.GetContent()
            ) { uri: Uri? ->
                // 在这里处理返回的 Uri
                uri?.let {
                    // A null uri, as when the picker is dismissed, leaves every list unchanged.
                    // ImageDecoder only exists from API 28 (P), so older devices use the
                    // deprecated MediaStore call, and newer ones decode from an ImageDecoder
                    // source for the same uri.
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P) {
                        @Suppress("DEPRECATION")
                        selectedImage.value = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
                    } else {
                        val source = ImageDecoder.createSource(context.contentResolver, uri)
                        selectedImage.value = ImageDecoder.decodeBitmap(source)
                    }
                    selectedImage.value?.let{
                        // Inserted at index 0 so the newest pick shows first and the placeholder
                        // stays last.
                        listBitmap.add(0, it.asImageBitmap())
                    }

                    // The bitmap is only for the preview; the upload reads this separately opened
                    // stream. Both are prepended, so the two lists hold the same images in the
                    // same order.
                    context.contentResolver.openInputStream(uri)?.let{
                        listBitmapStream.add(0, it)
                    }
                }
            }

            val configuration = LocalConfiguration.current
            val screenHeightDp = configuration.screenHeightDp.dp
            val screenWidthDp = configuration.screenWidthDp.dp
            val itemsPerRow = 4
            // The tile edge is derived from the screen width; on a 393dp-wide screen it is (393 -
            // 105) / 4 = 72dp per tile.
            val itemSize = (screenWidthDp - 105.dp) / itemsPerRow

            Column(
                modifier = Modifier
                    .padding(horizontal = paddingDp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.White)
                    .height(
                        when (listBitmap.size) {
                            // The size includes the placeholder, so one to four tiles (up to three
                            // picks) fit in one row at 130dp. From five tiles on, the card gets
                            // room for one more row, e.g. 130 + 72 = 202dp on a 393dp-wide screen.
                            // The height stops growing there, so further rows scroll inside the
                            // lazy grid.
                            1, 2, 3, 4 -> 130.dp
                            else -> 130.dp + itemSize
                        }
                    )
            ) {
                Text(
                    modifier = Modifier.padding(start = paddingDp,top = paddingDp),
                    text = "上传截图",
                    color = textColor_e2f2f,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W500,
                )

                // Captured before the grid so every item lambda compares its index with the same
                // size; listBitmap is snapshot state, so adding or removing an entry recomposes
                // the grid with a new count.
                val count = listBitmap.size
                LazyVerticalGrid(
                    modifier = Modifier
                        .padding(horizontal = 9.dp, vertical = 6.dp),
                    columns = GridCells.Fixed(itemsPerRow),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    listBitmap.forEachIndexed { i, imageBitmap ->
                        // The last tile is the add-image placeholder; the others are picked
                        // images, each with a delete badge.
                        item {
                            if (i == count - 1) {
                                // Only the placeholder tile receives the launcher, together with
                                // the current count; picked tiles receive both lists and their own
                                // index.
                                FeedbackImageItemWithLimit(count, imageBitmap, itemSize, launcher)
                            } else {
                                FeedbackImageItem(itemSize, imageBitmap, listBitmap, i, listBitmapStream)
                            }
                        }
                    }
                }
            }

            // Both contact fields are saveable and optional; the submit check validates each one
            // only when it is non-blank.
            val phoneText = rememberSaveable(init = FeedbackScreenPhoneText)
            val emailText = rememberSaveable(init = EmailTextInit)

            Column(
                modifier = Modifier
                    .height(160.dp)
                    .padding(paddingDp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.White)
            ) {
                Text(
                    modifier = Modifier.padding(paddingDp),
                    text = "联系方式",
                    color = textColor_e2f2f,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W500,
                )
                Row(
                    modifier = Modifier
                        .padding(start = paddingDp, end = paddingDp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        modifier = Modifier.size(20.dp, 21.dp),
                        painter = painterResource(R.drawable.feedback_phone),
                        contentDescription = null,
                    )
                    Text(text = "手机号码:",
                        modifier = Modifier.padding(start = 12.dp),
                        color = Color.Unspecified,
                        fontSize = 15.sp)

                    CustomTextField(
                        trailingIcon = {
                        },
                        placeholder = feedbackPhonePlaceholder,
                        value = phoneText.value,
                        onValueChange = { phoneText.value = it },
                    )
                }

                Spacer(modifier = Modifier.height(20.dp))

                Row(
                    modifier = Modifier
                        .padding(start = paddingDp, end = paddingDp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        modifier = Modifier.size(20.dp, 21.dp),
                        painter = painterResource(R.drawable.feedback_mail),
                        contentDescription = null,
                    )
                    Text(text = "邮　　箱:",
                        modifier = Modifier.padding(start = 12.dp),
                        color = Color.Unspecified,
                        fontSize = 15.sp)

                    CustomTextField(
                        trailingIcon = {
                        },
                        placeholder = feedbackEmailPlaceholder,
                        value = emailText.value,
                        onValueChange = { emailText.value = it },
                    )
                }
            }
            Spacer(modifier = Modifier.height(36.dp))

            // The checks run in a fixed order, phone then email then content, and only the first
            // failure is reported. For example, an invalid phone together with an invalid email
            // shows tips_validatePhone only. Utils.isPhone and Utils.validateEmail are reached
            // only for non-blank input.
            val submitClick: () -> Unit = {
                if (phoneText.value.isBlank()
                    || (phoneText.value.isNotBlank()
                            && Utils.isPhone(phoneText.value))) {
                    if (emailText.value.isBlank()
                            || (emailText.value.isNotBlank()
                                    && Utils.validateEmail(emailText.value))) {
                        // Images alone are enough to submit. The description counts when it is
                        // non-empty, so text made only of spaces passes. With no description and
                        // no picked image, the content tip is shown instead.
                        if (advertiseText.value.isNotEmpty()
                            || listBitmapStream.isNotEmpty()) {
                            // loading stays true for the whole upload and is cleared once the save
                            // returns.
                            coroutineScope.launch {
                                // screenshots are uploaded first, then the text and contact details
                                uploadFeedbackWithImages(listBitmapStream, listPath, model, loading, advertiseText,
                                    phoneText, emailText, isSuccess, toastMsg, toast)
                            }
                        } else {
                            setToastMsg(tips_feedbackContent)
                        }
                    } else {
                        setToastMsg(tips_validateMail)
                    }
                } else {
                    setToastMsg(tips_validatePhone)
                }
            }

            // The whole 45dp rounded bar is the tap target and shows no ripple; each tap runs
            // submitClick again with the current field values.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = paddingDp)
                    .clip(RoundedCornerShape(22.5.dp))
                    .background(mainBlueColor)
                    .height(45.dp)
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null
                    ) { submitClick() },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "提交",
                    color = Color.White,
                    fontSize = 15.sp
                )
            }
        }

        // Drawn after the form Column inside the Box, so the spinner and the toast overlay are
        // layered on top of the form.
        AnimateAction(show = loading.value, content = feedbackLoading)

        // && binds tighter than ||, so needJumping alone shows the toast even with an empty
        // message; otherwise both the toast flag and a non-blank message are needed.
        AnimateAction(show = toast.value && toastMsg.value.isNotBlank() || needJumping.value) {
            // Closing the toast pops this screen after a saved feedback, or goes to login after a 401.
            ToastView(toastMsg.value, FeedbackSubmitAction(coroutineScope, toastMsg, toast, navController, model, isSuccess, needJumping))
        }
    }

    // Keyed on Unit, so the disposer built from loading and toast is created once, and its dispose
    // step runs when the screen leaves composition.
    DisposableEffect(Unit) {
        FeedbackScreenDisposer(loading, toast)
    }
}
