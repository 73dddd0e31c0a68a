package com.ixnelor.imagic.ui.theme

import androidx.compose.ui.graphics.Color

// Section marker and section title colours of the maintenance-unit form.
val MainOrangeColor = Color(0xffff8822)
val TitleColor = Color(0xff2f3031)
