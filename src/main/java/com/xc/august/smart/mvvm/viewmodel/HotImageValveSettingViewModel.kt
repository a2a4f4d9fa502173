/*
 * Reads and writes two threshold settings for the device held in `device`. thresholdGet asks for
 * that device's thresholds, turns the warning entry (mode 1, type 34) into a two-value range and
 * posts it to progress. thresholdSet writes a warning range and an alarm bound together, as JSON
 * lists of comparison expressions. Set `device` before calling either method.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.bradalia.lib.util.showToast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo
import iotthreshold.ThresholdGet.Query
import iotthreshold.ThresholdSet.ThresholdConf

class HotImageValveSettingViewModel(application: Application) : MiddleViewModel(application) {
    val gson = Gson()

    /**
     * When this is null, a null class code is sent, and thresholdGet queries an empty did. An
     * empty classCodeList makes first() throw.
     */
    var device: DeviceAdvinfo? = null

    /**
     * Index 0 holds the lower bound, taken from ">" or ">=". Index 1 holds the upper bound, taken
     * from "<" or "<=".
     */
    val progress: MutableLiveData<IntArray> = MutableLiveData()

    fun thresholdGet(){
        grpc({
            RpcManager.getInstance().thresholdGet(
                UserCache.INSTANCE.accessToken,
                device?.classCodeList?.first(),
                mutableListOf(
                    Query.newBuilder()
                        .setDid(device?.bi?.did ?: "")
                        .setSdid("")
                        .build()),
                0,
                1,
                1,
                1000,
                object : TokenRefreshListener() {
                    override fun loadAgain() {
                        thresholdGet()
                    }
                })
        }, {
            it.thresholdList.forEach { threshold ->
                if (threshold.thresholdMode == 1){ //预警设置值
                    if (threshold.thresholdType == 34) {
                        gson.fromJson<List<Expr>>(
                            threshold.threshold,
                            object : TypeToken<List<Expr>>() {}.type
                        ).let { exprs -> run {
                            // For example, [{">",20},{"<=",80}] gives [20, 80]. A missing side
                            // stays 0, and when a side appears twice the later expression wins.
                            val preWarningValue = IntArray(2)
                            exprs.forEach { expr ->
                                if (expr.expr == "<" || expr.expr == "<="){
                                    preWarningValue[1] = expr.value
                                }
                                if (expr.expr == ">" || expr.expr == ">="){
                                    preWarningValue[0] = expr.value
                                }
                            }
                            progress.value = preWarningValue
                        }
                        }
                    }
                    if (threshold.thresholdType == 48){ //报警状态值
                        val alarm = gson.fromJson<List<Expr>>(
                            threshold.threshold,
                            object : TypeToken<List<Expr>>() {}.type
                        )
                    }
                }
            }
        })
    }

    fun thresholdSet(min: Int,max:Int){
        grpc({
                //预警
                val warningExprs = mutableListOf(Expr(">", min), Expr("<=", max))
                // Gson uses the Expr field names as keys. min 20 and max 80 give
                // [{"expr":">","value":20},{"expr":"<=","value":80}].
                val warningJson = gson.toJson(warningExprs)
                Log.e("msg","warningJson $warningJson")
                // This mode and type are the same pair thresholdGet reads back into progress.
                val warningThresholdConf =
                    ThresholdConf.newBuilder().setThresholdMode(1).setThreshold(warningJson)
                        .setThresholdType(34).build()

                //报警
                val alarmExprs = mutableListOf(Expr(">", max))
                val alarmJson = gson.toJson(alarmExprs)
                Log.e("msg","alarmJson $alarmJson")
                // Type 48 holds one expression, "> max", so it starts where the warning range
                // (min, max] ends.
                val alarmTempThresholdConf =
                    ThresholdConf.newBuilder().setThresholdMode(1).setThreshold(alarmJson)
                        .setThresholdType(48).build()

                // Both configurations go out in one request, and the success toast only shows
                // after the grpc call returns.
                RpcManager.getInstance().thresholdSet(UserCache.INSTANCE.accessToken,
                device?.classCodeList?.first(),
                device?.bi?.did,
                "",
                mutableListOf(warningThresholdConf, alarmTempThresholdConf),
                object : TokenRefreshListener() {
                    override fun loadAgain() {
                        thresholdSet(min, max)
                    }
                })
        }, {
            showToast(mApplication, mApplication.string(R.string.successed))
        })
    }

    /**
     * One comparison operator with its value. Its field names are the JSON keys used for both
     * reading and writing.
     */
    class Expr(
        val expr: String,
        val value: Int)
}
