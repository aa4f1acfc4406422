package com.taltalia.eye.file.ui.model

import com.taltalia.eye.file.ui.contract.PlayLocalVideoContractQv

/** The player core's state, as the older player reads it. */
class PlayLocalVideoModelQv : com.taltalia.eye.file.model.PlayLocalVideoModelQv(), PlayLocalVideoContractQv.Model
