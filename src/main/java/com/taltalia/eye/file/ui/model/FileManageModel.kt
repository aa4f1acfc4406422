package com.taltalia.eye.file.ui.model

import com.taltalia.eye.file.ui.contract.FileManageContract

/** The album's files, read as the older album screen reads them. */
class FileManageModel : com.taltalia.eye.file.model.FileManageModel(), FileManageContract.Model
