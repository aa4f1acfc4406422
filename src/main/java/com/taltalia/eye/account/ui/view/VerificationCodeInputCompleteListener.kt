package com.taltalia.eye.account.ui.view

import com.taltalia.common.base.logD
import com.taltalia.eye.account.widget.VerificationCodeView

/**
 * Listens to the code field of the account-deletion dialog; the code is read when the user
 * confirms, so typing only shows in the log.
 */
class VerificationCodeInputCompleteListener : VerificationCodeView.InputCompleteListener {
    override fun inputComplete() {
        logD("verification code complete")
    }

    override fun deleteContent() {
        logD("verification code digit deleted")
    }
}
