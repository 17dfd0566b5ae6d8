/*
 * Each constant pairs a fixed numeric code with a lower-case description. PackageDownloader turns
 * any value other than None into an error built from that code and description, and it reports a
 * missing URL, a failed HTTP status and any exception as Unknown.
 */
package ctrip.android.pkg;

/**
 * Result of a package step (install, merge, hotfix, dynamic .so): None for success, otherwise
 * the step that failed, with a numeric code and a readable description for the logs.
 */
public enum PackageError {
    /**
     * The one success value, with code 0 and an empty description.
     */
    None(0, ""),
    /**
     * The only negative code.
     */
    Unknown(-1, "unknown error"),
    /**
     * From here on the codes run without gaps in declaration order, 100 through 145, so each code
     * names exactly one constant.
     */
    Check_Signature(100, "check signature"),
    DynamicSo_Copy(101, "dynamicso copy"),
    DynamicSo_Mkdirs(102, "dynamicso mkdirs"),
    DynamicSo_Rename(103, "dynamicso rename"),
    DynamicSo_WriteHistory(104, "dynamicso writehistory"),
    Hotfix_Class_Instantiation_Fail(105, "hotfix class instantiation fail"),
    Hotfix_Class_Resolve_Fail(106, "hotfix class resolve fail"),
    Hotfix_Entry_ClassInfo_File_Resolve_Fail(107, "hotfix entry classinfo file resolve fail"),
    Hotfix_Invalid_Patch_File(108, "hotfix invalid patch file"),
    Hotfix_Map_File_Empty(109, "hotfix map file empty"),
    Hotfix_Not_Complete(110, "hotfix not complete"),
    Hotfix_OS_Version(111, "hotfix os version"),
    Hotfix_Obtain_Patch_Fail(112, "hotfix obtain patch fail"),
    Hotfix_Rollback_Patch_Fail(113, "hotfix rollback patch fail"),
    Hybrid_Copy_Asset_File(114, "hybrid copy asset file"),
    Hybrid_Copy_Work(115, "hybrid copy work"),
    Hybrid_Merge_Check_Failed(116, "hybrid merge check failed"),
    /**
     * Has the same description as PackageError_Hybrid_Merge_Patch_Dir (124); only the code tells
     * the two apart in logs.
     */
    Hybrid_Merge_Patch_Dir(117, "hybrid merge patch dir"),
    Hybrid_Original_File_Not_Exist(118, "hybrid original file not exist"),
    Hybrid_Rename_Bak_Dir(119, "hybrid rename bak dir"),
    Hybrid_Unzip_Asset_File(120, "hybrid unzip asset file"),
    Hybrid_Unzip_Download_File(121, "hybrid unzip download file"),
    Hybrid_Work_Not_Exist(122, "hybrid work not exist"),
    PackageError_Hybrid_Delete_Mid_Dir(123, "hybrid delete mid dir"),
    /**
     * Its description matches Hybrid_Merge_Patch_Dir (117), so logs must go by the code 124.
     */
    PackageError_Hybrid_Merge_Patch_Dir(124, "hybrid merge patch dir"),
    PackageError_Hybrid_Rename_Full_Bak_Dir(125, "hybrid rename full bak dir"),
    PackageError_Hybrid_Rename_Full_Bak_Dir_Thread(126, "hybrid rename full bak dir thread"),
    PackageError_Hybrid_Rename_InApp_Tmp_Dir(127, "hybrid rename inapp tmp dir"),
    PackageError_Hybrid_Unzip_Full_Pkg(128, "hybrid unzip full pkg"),
    Plugin_Install(129, "plugin install"),
    Plugin_Merge(130, "plugin merge"),
    QigsawHotfix_Apk_File_Illegal(131, "qigsawhotfix apk file illegal"),
    QigsawHotfix_Copy_Apk_File_Failed(132, "qigsawhotfix copy apk file failed"),
    QigsawHotfix_Copy_Patch_To_Work_Dir_Failed(133, "qigsawhotfix copy patch to work dir failed"),
    QigsawHotfix_Illegal_Input(134, "qigsawhotfix illegal input"),
    QigsawHotfix_MD5_Check_Failed(135, "qigsawhotfix md5 check failed"),
    QigsawHotfix_Obtain_SplitInfo_Failed(136, "qigsawhotfix obtain splitinfo failed"),
    QigsawHotfix_Obtain_Split_Details_Failed(137, "qigsawhotfix obtain split details failed"),
    QigsawHotfix_Parse_SplitInfo_Contents_Failed(138, "qigsawhotfix parse splitinfo contents failed"),
    QigsawHotfix_Patch_Items_Not_Exist(139, "qigsawhotfix patch items not exist"),
    QigsawHotfix_Patch_UnZip_Dir_Generate_Failed(140, "qigsawhotfix patch unzip dir generate failed"),
    QigsawHotfix_Signature_Verification_Failed(141, "qigsawhotfix signature verification failed"),
    QigsawHotfix_UnZip_Results_Invalid(142, "qigsawhotfix unzip results invalid"),
    QigsawHotfix_Work_Dir_Generate_Failed(143, "qigsawhotfix work dir generate failed"),
    Save_Download_File(144, "save download file"),
    Save_H5_History_Db(145, "save h5 history db");

    /**
     * This number is what the error handed to download listeners carries.
     */
    public final int code;
    public final String description;

    /**
     * Enum constructors are private, so only the constants above exist.
     */
    PackageError(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
