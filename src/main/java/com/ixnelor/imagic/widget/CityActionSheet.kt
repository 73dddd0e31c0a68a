/*
 * Shows a bottom sheet for picking a province, city and county from a JSON list in the app assets,
 * and reports the choice through selCallback as a slash-joined string, or an empty string when the
 * sheet is dismissed. CityActionSheet loads the list once into the file-level cityArray state,
 * then draws three side-by-side lists whose selections are held in three file-level index states.
 * Clicking a higher level resets the indices below it, so each index stays valid for the list it
 * points into. getAddress reads the same shared state to build the result. Because the state is
 * top-level rather than remembered, it is shared by every instance and outlives the sheet, so a
 * reopened sheet starts with the previous selection.
 */
package com.ixnelor.imagic.widget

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixnelor.imagic.Util.clickNoRipple
import com.ixnelor.imagic.modle.ProvinceModel
import com.ixnelor.imagic.ui.theme.mainBlueColor
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.launch

/**
 * selCallback is the only output. It receives "" on cancel or a backdrop tap, and a string such as
 * "A/B/C" on confirm.
 */
@Composable
fun CityActionSheet(selCallback: ((code: String) -> Unit)) {
    val scope = rememberCoroutineScope()
    val cityListState = rememberLazyListState()//城市
    val countyListState = rememberLazyListState()//县区

    val context = LocalContext.current
    // Keyed on Unit, the load runs once each time the sheet enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        scope.launch {
            // Only the asset read is inside runCatching. A missing or unreadable file goes to the
            // empty onFailure branch and leaves cityArray as it was, which is an empty list on
            // first use.
            runCatching {
                val ins = context.assets.open("citys.json")
                val byt = ByteArray(ins.available());
                ins.read(byt);
                byt.toString(Charsets.UTF_8)
            }.onSuccess {
                val moshi = Moshi.Builder()
                    .add(KotlinJsonAdapterFactory())
                    .build()
                val type = Types.newParameterizedType(
                    List::class.java, ProvinceModel::class.java
                )
                val adapter = moshi.adapter<List<ProvinceModel>>(type)
                // fromJson returns null for a JSON null document. The let then skips the
                // assignment, so cityArray keeps its old value.
                adapter.fromJson(it)
                    ?.let {
                        // Assigning the state recomposes the sheet, and the three lists fill in
                        // from the new data.
                        cityArray = it
                    }
            }.onFailure {
            }

        }
    }

    // The outer Box dims the whole screen and aligns its children to the bottom, so the Column
    // below sits as a sheet at the screen's lower edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x33000000)),
        contentAlignment = Alignment.BottomEnd
    ) {
        // This full-size transparent layer lies under the sheet, so a tap anywhere outside the
        // sheet dismisses it with an empty result.
        Box(modifier = Modifier
            .fillMaxSize()
            .clickNoRipple {
                selCallback.invoke("")
            }, contentAlignment = Alignment.TopStart) {}
        // The empty click handler makes the sheet its own click target, so taps inside it do not
        // fall through to the dismissing backdrop behind it.
        Column(
            modifier = Modifier
                .clickNoRipple {
                }
                .clip(shape = RoundedCornerShape(topStart = 13.dp, topEnd = 13.dp))
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {// title bar
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The left label cancels the sheet and reports "" to selCallback, the same result
                // as the backdrop tap.
                Box(
                    modifier = Modifier
                        .padding(15.dp)
                        .clickable(
                            interactionSource = MutableInteractionSource(), indication = null,
                            onClick = {
                                selCallback.invoke("")
                            }
                        ),
                    contentAlignment = Alignment.TopStart
                ) {

                    Text(
                        text = "取消", fontSize = 15.sp
                    )
                }
                Text(
                    modifier = Modifier.weight(1f),
                    text = "请选择省/市/区",
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Box(
                    modifier = Modifier
                        .padding(15.dp)
                        .clickable(
                            interactionSource = MutableInteractionSource(), indication = null,
                            onClick = {
                            }
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The confirm action is on the Text itself, so only taps on the label's bounds
                    // confirm. The surrounding Box's handler does nothing.
                    Text(
                        modifier = Modifier.clickable(
                            interactionSource = MutableInteractionSource(), indication = null,
                            onClick = {
                                // Before the list has loaded there is nothing to pick.
                                if (cityArray.isNotEmpty()) selCallback.invoke(getAddress())
                            }
                        ),
                        text = "确定",
                        color = mainBlueColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(20.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .padding(horizontal = 15.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                LazyColumn(
                    modifier = Modifier.weight(1.2f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Each province becomes its own lazy item. c_index is captured per item, so a
                    // click stores that row's position.
                    cityArray.forEachIndexed { c_index, it ->
                        item {
                            Text(
                                text = it.provinceName.toString(),
                                modifier = Modifier
                                    .padding(vertical = 15.dp)
                                    .clickable(
                                        interactionSource = MutableInteractionSource(), indication = null,
                                        onClick = {
                                            proSelIndex = c_index
                                            citySelIndex = 0
                                            areaSelIndex = 0
                                        }
                                    ),
                                color = if (proSelIndex == c_index) Color.Black else Color(
                                    0x32000000
                                ),
                                fontSize = 16.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }

                    }
                }
                LazyColumn(
                    modifier = Modifier.weight(0.8f),
                    state = cityListState,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The guard keeps cityArray[proSelIndex] from throwing before the data has
                    // loaded. A null cityList draws an empty column.
                    if (cityArray.isNotEmpty()) {
                        cityArray[proSelIndex].cityList?.forEachIndexed { value_index, it ->
                            item {
                                Text(
                                    text = it.cityName.toString(),
                                    modifier = Modifier
                                        .padding(vertical = 15.dp)
                                        .clickable(
                                            interactionSource = MutableInteractionSource(), indication = null,
                                            onClick = {
                                                citySelIndex = value_index
                                                areaSelIndex = 0
                                            }
                                        ),
                                    color = if (citySelIndex == value_index) Color.Black else Color(
                                        0x32000000
                                    ),
                                    fontSize = 16.sp,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }

                        }
                    }
                }
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    state = countyListState,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The second check skips an empty cityList so that get(citySelIndex) is not
                    // called on it. A null cityList passes the check, but the safe calls on the
                    // next line then yield null and no items are drawn.
                    if (cityArray.isNotEmpty() && cityArray[proSelIndex].cityList?.isEmpty() != true) {
                        cityArray[proSelIndex].cityList?.get(citySelIndex)?.countryList?.forEachIndexed { value_index, it ->
                            item {
                                Text(
                                    text = it.countyName.toString(),
                                    modifier = Modifier
                                        .padding(vertical = 15.dp)
                                        .clickable(
                                            interactionSource = MutableInteractionSource(), indication = null,
                                            onClick = {
                                                areaSelIndex = value_index
                                            }
                                        ),
                                    color = if (areaSelIndex == value_index) Color.Black else Color(
                                        0x32000000
                                    ),
                                    fontSize = 16.sp,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }
                        }
                    }
                }

            }
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(20.dp))
        }


    }

}

/**
 * The result is built from the current indices. It needs a non-empty cityArray, which the confirm
 * handler checks before calling.
 */
fun getAddress(): String {
    val countryList = cityArray[proSelIndex].cityList?.get(citySelIndex)?.countryList
    // The county part is added only when the city has a non-empty county list. Province "A" and
    // city "B" with no counties give "A/B", and county "C" gives "A/B/C".
    return cityArray[proSelIndex].provinceName + "/" + cityArray[proSelIndex].cityList?.get(
        citySelIndex
    )?.cityName + (if (countryList != null && countryList.isNotEmpty()
    ) "/" + countryList[areaSelIndex].countyName else "")
}

/**
 * These are delegated Compose state, so CityActionSheet recomposes when any of them is written.
 * Being top-level, they are not reset when the sheet leaves composition.
 */
private var cityArray by mutableStateOf(listOf<ProvinceModel>())
/**
 * These indices always refer to the current province's lists. The click handlers keep them in
 * range by resetting the lower levels to 0.
 */
private var proSelIndex by mutableStateOf(0)
private var citySelIndex by mutableStateOf(0)
private var areaSelIndex by mutableStateOf(0)
