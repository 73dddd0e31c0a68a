package com.ixnelor.imagic.viewModel

import androidx.lifecycle.ViewModel
import com.ixnelor.imagic.Util.DataStoreUtils
import com.ixnelor.imagic.service.DocNew.DocNewOptionModel
import com.ixnelor.imagic.service.DocNew.DocNewRequestModel
import com.ixnelor.imagic.service.DocNew.DocNewService
import com.ixnelor.imagic.service.DocNew.MaintenancePeople
import kotlinx.coroutines.flow.MutableStateFlow

class DocViewModel : ViewModel() {

    private val docNewService: DocNewService = DocNewService.instance()
    private val codeLiveData: MutableStateFlow<Int>

    suspend fun addNewDocRecord(docModel: DocNewRequestModel, onClose: (Boolean, String) -> Unit) {
        try {
            val resp = docNewService.docNewAdd(docModel)
            // A 401 response only emits on codeLiveData and skips onClose, so the caller's
            // callback sees no result for an expired session.
            if (resp.code == 401) {
                // Unauthorized: let observers handle the expired session
                codeLiveData.emit(401)
            } else {
                // Only code 200 counts as success; any other non-401 code passes false with the
                // server's message.
                onClose(resp.code == 200, resp.message)
            }
        } catch (e: Exception) {
            // If the exception has no message, onClose is never called, so the caller gets no
            // result at all for that failure.
            e.message?.let { onClose(false, it) }
        }
    }

    suspend fun updateNewDocRecord(docModel: DocNewRequestModel, onClose: (Boolean, String) -> Unit) {
        try {
            val resp = docNewService.docNewUpdate(docModel)
            if (resp.code == 401) {
                codeLiveData.emit(401)
            } else {
                onClose(resp.code == 200, resp.message)
            }
        } catch (e: Exception) {
            e.message?.let { onClose(false, it) }
        }
    }

    suspend fun getDocNewOptionModel(onClose: (Boolean, String?, DocNewOptionModel?) -> Unit) {
        try {
            // The option list is requested for the stored USER_ID.
            val userId = DataStoreUtils.readStringData("USER_ID", "")
            val resp = docNewService.docNewEleOption(userId)
            if (resp.code == 401) {
                codeLiveData.emit(401)
            } else {
                onClose(resp.code == 200, resp.message, resp.data)
            }
        } catch (e: Exception) {
            // Unlike the other calls, this callback takes a nullable message, so it runs on every
            // exception, even one without a message.
            onClose(false, e.message, null)
        }
    }

    suspend fun deleteMaintainPeople(peopleId: String, onClose: (Boolean, String) -> Unit) {
        try {
            val resp = docNewService.deleteMaintainPeople(peopleId)
            if (resp.code == 401) {
                codeLiveData.emit(401)
            } else {
                onClose(resp.code == 200, resp.message)
            }
        } catch (e: Exception) {
            e.message?.let { onClose(false, it) }
        }
    }

    suspend fun addNewMaintainPeople(peopleModel: MaintenancePeople, onClose: (Boolean, String) -> Unit) {
        try {
            val resp = docNewService.addNewMaintainPeople(peopleModel)
            if (resp.code == 401) {
                codeLiveData.emit(401)
            } else {
                onClose(resp.code == 200, resp.message)
            }
        } catch (e: Exception) {
            e.message?.let { onClose(false, it) }
        }
    }

    suspend fun updateMaintainPeople(peopleModel: MaintenancePeople, onClose: (Boolean, String) -> Unit) {
        try {
            val resp = docNewService.updateMaintainPeople(peopleModel)
            if (resp.code == 401) {
                codeLiveData.emit(401)
            } else {
                onClose(resp.code == 200, resp.message)
            }
        } catch (e: Exception) {
            e.message?.let { onClose(false, it) }
        }
    }
}
