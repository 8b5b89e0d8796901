package com.pelvarel.mobileapp.webservice.models.images

/**
 * The image server's description of a product's image set (req=set,json):
 * {"set":{"pv":"1.0","type":"img_set","n":"...","item":[{"i":{"n":"EBFL2/12345_a1"}}, ...]}}.
 */
data class SetResponse(
    val set: ImageSet = ImageSet()
)

data class ImageSet(
    val pv: String? = null,
    val type: String? = null,
    val n: String? = null,
    val item: List<ImageSetItem> = emptyList()
)

data class ImageSetItem(
    val i: ImageName = ImageName(),
    val type: String? = null
)

data class ImageName(
    val n: String = ""
)
