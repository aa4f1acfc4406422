package com.taltalia.eye.file.ui.model

import com.taltalia.eye.file.ui.contract.PhotoPagerContract

/** Copies album files to the gallery, as the older pager does. */
class PhotoPagerModel : com.taltalia.eye.file.model.PhotoPagerModel(), PhotoPagerContract.Model
