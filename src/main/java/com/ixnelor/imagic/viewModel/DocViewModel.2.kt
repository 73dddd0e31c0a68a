package com.ixnelor.imagic.viewModel

import androidx.lifecycle.ViewModel
import com.ixnelor.imagic.service.DocNew.DocDeleteDraftReqModel
import com.ixnelor.imagic.service.DocNew.DocNewItemModel
import com.ixnelor.imagic.service.DocNew.DocNewReqModel
import com.ixnelor.imagic.service.DocNew.DocNewRequestModel
import com.ixnelor.imagic.service.DocNew.DocNewService
import kotlinx.coroutines.flow.MutableStateFlow

class DocViewModel : ViewModel() {
    private val docNewService: DocNewService = DocNewService.instance()

    // Receives 401 when a request comes back unauthorized.
    private val codeLiveData = MutableStateFlow<Int>(-1)

    var docNewPageNo: Int = 1

    suspend fun deleteDocDraftItem(
        draftId: String,
        onClose: (status: Boolean, content: String) -> Unit
    ) {
        try {
            val response = docNewService.deleteDocDraft(DocDeleteDraftReqModel(draftId))
            // A 401 never reaches onClose; it is only emitted on codeLiveData. Because that is a
            // StateFlow, a second 401 in a row is equal to the current value, so collectors are
            // not notified again.
            if (response.code != 401) {
                onClose(response.code == 200, response.message)
                return
            }
            codeLiveData.emit(401)
            return
        } catch (e: Exception) {
            // A caught exception with a null message never calls onClose, so the caller gets no
            // callback at all.
            e.message?.let {
                onClose(false, it)
            }
        }
    }

    suspend fun updateDocDraftRecord(
        docModel: DocNewRequestModel,
        onClose: (status: Boolean, content: String) -> Unit,
    ) {
        try {
            val response = docNewService.updateDocDraft(docModel)
            if (response.code != 401) {
                onClose(response.code == 200, response.message)
                return
            }
            codeLiveData.emit(401)
        } catch (e: Exception) {
            e.message?.let {
                onClose(false, it)
            }
        }
    }

    suspend fun getDocNewInfo(
        keyword: String = "",
        onClose: (status: Boolean, content: String?, records: List<DocNewItemModel>?) -> Unit
    ) {
        try {
            val reqModel = DocNewReqModel(
                keyword = keyword
            )
            val response = docNewService.docNewInfo(reqModel)
            // Any code other than 200 and 401 reports false with the server message. Records may
            // be null even when the code is 200.
            if (response.code != 401) {
                onClose(
                    response.code == 200,
                    response.message,
                    response.data?.records
                )
                return
            }
            codeLiveData.emit(401)
        } catch (e: Exception) {
            onClose(false, e.message, null)
        }
    }

    suspend fun loadMoreDocNewInfo(
        keyword: String = "",
        onClose: (status: Boolean, content: String?, records: List<DocNewItemModel>?) -> Unit
    ) {
        try {
            // The counter advances before the request. It stays advanced when the request throws
            // or returns 401. Starting from 1, the first call asks for page 2.
            docNewPageNo += 1

            val reqModel = DocNewReqModel(
                keyword = keyword
            )
            reqModel.pageNo = docNewPageNo
            val response = docNewService.docNewInfo(reqModel)
            if (response.code != 401) {
                onClose(
                    response.code == 200,
                    response.message,
                    response.data?.records
                )
                return
            }
            codeLiveData.emit(401)
        } catch (e: Exception) {
            onClose(false, e.message, null)
        }
    }

    suspend fun deleteNewDocItem(
        eleId: String = "",
        onClose: (status: Boolean, content: String) -> Unit
    ) {
        try {
            val response = docNewService.docNewDelete(eleId)
            if (response.code != 401) {
                onClose(response.code == 200, response.message)
                return
            }
            codeLiveData.emit(401)
        } catch (e: Exception) {
            e.message?.let {
                onClose(false, it)
            }
        }
    }

}
