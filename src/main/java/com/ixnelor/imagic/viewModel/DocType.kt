package com.ixnelor.imagic.viewModel

/**
 * The four modes a document can be handled in.
 */
enum class DocType {
    DocAddNew,  //新建
    DocCheck,   //预览
    DocEdit,    //编辑
    DocDelete   //删除
}
