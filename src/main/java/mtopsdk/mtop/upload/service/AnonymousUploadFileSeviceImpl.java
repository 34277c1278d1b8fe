/*
 * Fills the token request for the anonymous upload path. It overrides buildGetUploadTokenRequestDO
 * from UploadFileServiceImpl and returns a MtopSysAnonymousGetUploadTokenRequest in place of the
 * parent's request object. Size, CRC and name come from FileBaseInfo. Type, biz code, private data
 * and owner nick come from UploadFileInfo.
 */
package mtopsdk.mtop.upload.service;

import com.pnf.dex2jar0;

import mtopsdk.common.util.StringUtils;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.upload.domain.FileBaseInfo;
import mtopsdk.mtop.upload.domain.MtopSysAnonymousGetUploadTokenRequest;
import mtopsdk.mtop.upload.domain.UploadFileInfo;
import mtopsdk.xstate.NetworkClassEnum;
import mtopsdk.xstate.XState;

public class AnonymousUploadFileSeviceImpl extends UploadFileServiceImpl {
    private static final String TAG = "mtopsdk.AnonymousUploadFileSeviceImpl";

    @Override
    public IMTOPDataObject buildGetUploadTokenRequestDO(UploadFileInfo fileInfo, FileBaseInfo baseFileInfo) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MtopSysAnonymousGetUploadTokenRequest inputDO = new MtopSysAnonymousGetUploadTokenRequest();
        inputDO.size = baseFileInfo.fileSize;
        inputDO.crc = baseFileInfo.fileCrc;
        inputDO.fileName = baseFileInfo.fileName;
        // A null type leaves the type field at the request object's default, so a type is sent
        // only when the caller set one.
        if (fileInfo.getType() != null) {
            inputDO.type = fileInfo.getType().getUploadType();
        }

        String netType = XState.getNetworkType();
        // An empty or blank network type from XState is replaced with the NET_3G class, so the
        // request never carries a blank network type.
        if (StringUtils.isBlank(netType)) {
            netType = NetworkClassEnum.NET_3G.getNetClass();
        }
        inputDO.clientNetType = netType;
        inputDO.bizCode = fileInfo.getBizCode();

        inputDO.privateData = fileInfo.getPrivateData();
        inputDO.userNick = fileInfo.getOwnerNick();

        return inputDO;
    }

}
