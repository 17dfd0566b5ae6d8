/*
 * Keeps the device's enrolled fingerprint IDs in one file under the app's external storage and
 * reads them back. saveIds gets the IDs from FingerprintFacade, turns them into a JSON array,
 * encrypts that with EncryptUtil, Base64-encodes it and writes it through FingerSecurityUtil.
 * readIds reverses these steps: it reads the stored string, Base64-decodes it, decrypts it and
 * parses a list of strings. Failures are printed and traced with the device brand instead of being
 * thrown to the caller.
 */
package ctrip.android.pay.business.verify.fingeridentify

import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.util.Pair

import com.alibaba.fastjson.JSON

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.JSONs
import ctrip.android.pay.view.fingeridentify.FingerSecurityUtil
import ctrip.foundation.util.EncryptUtil
import ctrip.foundation.util.FileUtil

import java.io.File
import java.io.IOException

/**
 * 存储指纹相关信息
 */
object FingerprintStorage {
    /**
     * 存储指纹ID的二级目录
     */
    const val FOLDER_SECOND_LEVEL = ".p/"

    /**
     * 存储指纹ID的文件名
     */
    const val FILE_ID_NAME = ".ids"

    /**
     * 存储根目录
     */
    private val FOLDER_ROOT: String

    init {
        // The root path is built once, when the object is first used, from the external directory
        // path.
        FOLDER_ROOT = FileUtil.getExternalDirPath() + "/FSaCdeR2e/"
    }

    /**
     * 存储的指纹 id 的目录
     */
    private val FOLDER_ID_PATH = FOLDER_ROOT + FOLDER_SECOND_LEVEL

    /**
     * 指纹 id 加密
     *
     * @return 加密后的字符串
     */
    private val encryptID: String?
        private get() {
            // A null or empty ID list gives null, so saveIds writes nothing.
            val ids = FingerprintFacade.getEnrolledIds() ?: return null
            if (CommonUtil.isListEmpty(ids)) {
                return null
            }
            val input = JSON.toJSONString(ids)
            var result: String? = null
            try {
                val jb = EncryptUtil.encrypt(input)
                // If encryption throws, result stays null and the caller treats it as having
                // nothing to save.
                result = Base64.encodeToString(jb.toByteArray(), Base64.NO_WRAP)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

    /**
     * 根据指纹文件解析出指纹id
     */
    fun readIds(): List<String?>? {
        var decryptContent: String? = null
        var content: String? = null
        try {
            // If the read fails, content stays null and the method returns null below.
            content = FingerSecurityUtil.readObjectFromSdcardOld(FOLDER_ID_PATH + FILE_ID_NAME) as String?
        } catch (e: Exception) {
            e.printStackTrace()
            PayLogTraceUtil.logTrace("o_pay_read_ids_failure", Pair.create("brand", Build.BRAND))
        }
        if (TextUtils.isEmpty(content)) {
            return null
        }
        // Decryption works on the decoded text, and decryptContent stays null if decryption
        // throws.
        val format = String(Base64.decode(content, Base64.NO_WRAP))
        try {
            decryptContent = EncryptUtil.decrypt(format)
        } catch (e: Exception) {
            e.printStackTrace()
            PayLogTraceUtil.logTrace("o_pay_decrypt_ids_failure", Pair.create("brand", Build.BRAND))
        }
        return JSONs.parseArray(decryptContent, String::class.java)
    }

    /**
     * 保存指纹信息
     */
    fun saveIds() {
        val idContent = encryptID
        // Returning early here leaves any file that is already stored untouched.
        if (TextUtils.isEmpty(idContent)) {
            return
        }
        val folderPath = FOLDER_ID_PATH
        val folder = File(folderPath)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        val file = File(folderPath, FILE_ID_NAME)
        try {
            // Only IOException is caught here and traced as a save failure.
            FingerSecurityUtil.writeObjectToSdcard(file, idContent)
            PayLogTraceUtil.logTrace("o_pay_save_ids_success", Pair.create("brand", Build.BRAND))
        } catch (e: IOException) {
            e.printStackTrace()
            PayLogTraceUtil.logTrace("o_pay_save_ids_failure", Pair.create("brand", Build.BRAND))
        }
    }

}
