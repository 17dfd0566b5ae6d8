/*
 * Plain ViewModel for a QR payment result query's response; every field starts at zero, an empty
 * string or a new TouchPayInformationModel.
 */
package ctrip.android.pay.qrcode.model.viewmodel

import ctrip.android.pay.foundation.server.model.TouchPayInformationModel
import ctrip.business.ViewModel

class QueryQRResultModel : ViewModel() {

    var resultCode = 0 //返回码

    var resultMsg = "" //返回信息

    var payDetail: String = ""

    var pollingInterval = 0

    var touchPayInfoModel = TouchPayInformationModel()

    var riskType = 0

    var cardInfoId: String = ""
}
