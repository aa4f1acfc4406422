package com.taltalia.eye.account.ui.view.mfa

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.taltalia.eye.publico.util.ActivityUtils

/**
 * The two-factor check that follows a new authenticator key: it hands the account (extras
 * ActivityUtils.TWO_FACTOR_AUTH_*) to the authenticator code screen and returns that screen's
 * result to its own caller.
 */
class TwoFactorAuthActivity : AppCompatActivity() {

    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        setResult(it.resultCode)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            return
        }
        launcher.launch(
            Intent(this, GoogleVerificationActivity::class.java)
                .putExtra("intent_google_mfa_username", intent.getStringExtra(ActivityUtils.TWO_FACTOR_AUTH_USERNAME))
                .putExtra("intent_google_mfa_pwd", intent.getStringExtra(ActivityUtils.TWO_FACTOR_AUTH_MFA_AUTH_PWD))
                .putExtra("intent_google_mfa_authType", intent.getIntExtra(ActivityUtils.TWO_FACTOR_AUTH_MFA_AUTH_TYPE, 0))
                .putExtra("intent_google_mfa_model", 1)
        )
    }
}
