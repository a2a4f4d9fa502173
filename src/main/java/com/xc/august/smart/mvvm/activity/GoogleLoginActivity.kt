/*
 * Runs Google sign-in from a Compose screen and turns a successful One Tap result into an app-wide
 * event. initData renders GoogleLoginPage from the view model's uiState. When the page sends the
 * Google action, the Activity starts One Tap itself and then passes the action on to the view
 * model. The outcome comes back through onActivityResult, where the request code selects the flow.
 * Only a One Tap ID token leaves this class, posted on FlowBus together with the account id. The
 * GoogleSignIn path under RC_SIGN_IN only logs the account.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.content.IntentSender
import android.util.Log
import androidx.compose.runtime.collectAsState
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.bradalia.lib.util.showToast
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.xc.august.smart.databinding.ActivityGoogleLoginBinding
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.page.GoogleLoginPage
import com.xc.august.smart.mvvm.viewmodel.GoogleLoginAction
import com.xc.august.smart.mvvm.viewmodel.GoogleLoginViewModel
import com.xc.august.smart.utils.FlowBus
import com.xc.august.smart.utils.FlowEvents
import kotlinx.coroutines.launch

class GoogleLoginActivity : MiddleActivity<ActivityGoogleLoginBinding,GoogleLoginViewModel>(){

    companion object{
        const val REQ_ONE_TAP = 1173  // Can be any integer unique to the Activity.
        /**
         * Must differ from REQ_ONE_TAP, because onActivityResult uses the request code to tell the
         * two sign-in flows apart.
         */
        const val RC_SIGN_IN = 1174
    }

    /**
     * Assigned in authGoogle, or in onActivityResult for REQ_ONE_TAP when this instance was
     * recreated before the result arrived.
     */
    lateinit var oneTapClient: SignInClient

    /**
     * Google 登录
     */
    private fun authGoogle2() {
        // DEFAULT_SIGN_IN gives the basic profile. requestEmail adds the email, and requestIdToken
        // asks for an ID token issued for the given server client ID.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
            .build()

        val mGoogleSignInClient = GoogleSignIn.getClient(this, gso)

        // 获取登录意图并启动它
        val signInIntent = mGoogleSignInClient.signInIntent
        // The result comes back to onActivityResult under RC_SIGN_IN.
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    fun authGoogle(){
        // With setFilterByAuthorizedAccounts(false), any Google account on the device can be
        // offered, not only accounts that already signed in to this app.
        val signInRequest = BeginSignInRequest.builder()
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                    .setFilterByAuthorizedAccounts(false)
                    .build()
            )
            .build()
        // Kept in the field so onActivityResult can read the credential from the returned intent.
        oneTapClient = Identity.getSignInClient(this)

        oneTapClient.beginSignIn(signInRequest)
            .addOnSuccessListener {
                try {
                    // Launches the One Tap UI from the pending intent, and its result comes back
                    // to onActivityResult with REQ_ONE_TAP. The three zeros leave the intent flags
                    // and extra flags unchanged.
                    ActivityCompat.startIntentSenderForResult(
                        this,
                        it.pendingIntent.intentSender,
                        REQ_ONE_TAP,
                        null,
                        0,
                        0,
                        0,
                        bundleOf()
                    )
                } catch (e: IntentSender.SendIntentException) {
                    // localizedMessage can be null, so an empty string is logged and shown
                    // instead.
                    Log.e("msg",e.localizedMessage ?: "")
                   showToast(e.localizedMessage?:"")
                }
            }
            .addOnFailureListener {
                // When beginSignIn itself fails, the user only sees a toast, and nothing reaches
                // the view model or FlowBus.
                Log.e("msg",it.toString())
                showToast(it.toString())
            }
    }

    override fun initData() {
        // The binding's root serves as the Compose host for the page.
        mBinding.root.setContent {
            // 协程中收集流(订阅)
            val uiState = mViewModel.uiState.collectAsState()
            
            GoogleLoginPage(uiState = uiState.value){
                // The Activity handles the Google action itself because starting sign-in needs an
                // Activity.
                when(it){
                    GoogleLoginAction.Google -> {
                        authGoogle()
                    }
                    else -> {}
                }
                // Every action, including Google, is still forwarded to the view model afterwards.
                mViewModel.handleAction(it)
            }
            
        }
    }

    override fun reload() {
        
    }

    override fun initObserve() {
        
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Logs every result, before any filtering by result code.
        Log.e("msg","requestCode ===  $requestCode  resultCode $resultCode")

        // google
        if (RESULT_OK == resultCode){
            when(requestCode){
                // google 登录回调
                RC_SIGN_IN -> {
                    // getResult(ApiException::class.java) rethrows a failed task as an
                    // ApiException, which the catch below handles.
                    val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                    try {
                        // Google Sign In was successful
                        val account = task.getResult(ApiException::class.java)
                        Log.e("msg","id ===  ${account?.id}")
                        // Logs only whether an ID token is present, never the token itself.
                        Log.e("msg","token ===  ${if (account?.idToken != null) "present" else null}")
                    } catch (e: ApiException) {
                        // Google Sign In failed
                        Log.e("msg","Google sign in failed", e)
                    }
                }

                // google 登录回调
                REQ_ONE_TAP -> {
                    if (!::oneTapClient.isInitialized) oneTapClient = Identity.getSignInClient(this)
                    try {
                        // Throws ApiException when the intent carries no usable credential, and
                        // the status-code branch below handles that.
                        val credential = oneTapClient.getSignInCredentialFromIntent(data)
                        val idToken = credential.googleIdToken
                        val username = credential.id
                        
                        // Logs the token's length, not its content.
                        Log.e("google","Got ID token.   ${idToken?.length}")
                        Log.e("google","Got ID . $username")
                        Log.e("google","displayName . ${credential.displayName}")
                        Log.e("google","familyName . ${credential.familyName}")
                        when {
                            // Only a non-null token is posted, paired with credential.id as the
                            // username.
                            idToken != null -> {
                                // The post runs inside lifecycleScope, so its coroutine is
                                // cancelled if the Activity is destroyed first.
                                lifecycleScope.launch {
                                    FlowBus.with().post(FlowEvents.GoogleLoginToken(
                                        username,idToken
                                    ))
                                } ?: Log.e("google","Got ID token is Empty")
                                
                            }
                            else -> {
                                Log.e("google","Got ID token is Empty")
                            }
                        }
                    } catch (e: ApiException) {
                        // Each status code only selects a log message, and no toast or event
                        // follows in any case.
                        when (e.statusCode) {
                            CommonStatusCodes.CANCELED -> Log.e("google","One-tap dialog was closed.")
                            CommonStatusCodes.NETWORK_ERROR -> Log.e("google","One-tap encountered a network error.")
                            else -> Log.e("google","Couldn't get credential from result." + " (${e.localizedMessage})")
                        }
                    }
                }
            }
        }
    }
}
