/*
 * Keeps app-wide state in one object shared across screens. The search flag, toast and loading
 * flags, snNumber and upload list sit in Compose state so composables reading them can recompose;
 * monitorItem, searchBack, copyDocItem, showBottom and isShow are plain fields. The upload-list
 * functions set or clear isShow together with the list.
 */
package com.ixnelor.imagic.Util

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.ixnelor.imagic.service.DocNew.DocNewItemModel
import com.ixnelor.imagic.service.DocNew.MaintenancePeople
import com.ixnelor.imagic.service.monitor.MonitorRecord

object SingleInstance {
    private val isClickSearchState: MutableState<Boolean> = mutableStateOf(false)
    var isClickSearch
        get() = isClickSearchState.value
        set(value) {
            isClickSearchState.value = value
        }

    private val uploadArrayState = mutableStateOf(mutableListOf<MaintenancePeople>())
    /**
     * Returns the list instance held in state, so changes made through it alter the shared list
     * itself.
     */
    val uploadArray: MutableList<MaintenancePeople> get() = uploadArrayState.value

    var isShow = false

    fun updateUploadArray(list:List<MaintenancePeople>){
        // The list object stays the same; its contents are replaced in place.
        uploadArrayState.value.clear()
        uploadArrayState.value.addAll(list)
        isShow = true
    }

    fun updateUploadModel(mainModel:MaintenancePeople){
        // Only a selected model is merged: every stored entry with its id gets its sex, name,
        // phone and idcardNumber, and isShow is set either way.
        if(mainModel.sel == true){
            for (mainModelEach in uploadArrayState.value){
                if(mainModelEach.id == mainModel.id){
                    mainModelEach.sex = mainModel.sex
                    mainModelEach.name = mainModel.name
                    mainModelEach.phone = mainModel.phone
                    mainModelEach.idcardNumber = mainModel.idcardNumber
                }
            }
        }
        isShow = true
    }

    fun clearUpData(){
        isShow = false
        uploadArrayState.value.clear()
    }

    private val showToastState = mutableStateOf(false)
    var showToast
        get() = showToastState.value
        set(value) {
            showToastState.value = value
        }

    private val showLoadingState = mutableStateOf(false)
    var showLoading
        get() = showLoadingState.value
        set(value) {
            showLoadingState.value = value
        }


    private val snNumberState = mutableStateOf("")
    var snNumber
        get() = snNumberState.value
        set(value) {
            snNumberState.value = value
        }

    // Written by the search screen's elevator tap (MonitorItemTap).
    var monitorItem: MonitorRecord? = null
    var searchBack = ""

    fun resetSnNumber(){
        snNumber = ""
    }


    var copyDocItem : DocNewItemModel ? = null

    var showBottom : Boolean = true
}
