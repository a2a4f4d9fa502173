package glbs.GetServersByDevice;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

import common.ftconn.ftconnProto;

public final class GetServersByDeviceProto {
    private GetServersByDeviceProto() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor
            .internalBuildGeneratedFileFrom(new String[]{"\n\u001dglbs/GetServersByDevice.proto\u0012\u0012GetServersByDevice\u001a\u0013common/ftconn.proto\"L\n\u0003Req\u0012\u000B\n\u0003did\u0018\u0001 \u0001(\t\u0012\u0013\n\u000Bdid_signkey\u0018\u0002 \u0001(\t\u0012\u000F\n\u0007res_srv\u0018\n \u0003(\u0005\u0012\u0012\n\nreq_timems\u0018\u000B \u0001(\u0003\"E\n\u0004Resp\u0012\u0015\n\u0004srvs\u0018\u0001 \u0003(\u000B2\u0007.ResSrv\u0012\u0012\n\nreq_timems\u0018\u000B \u0001(\u0003\u0012\u0012\n\nsrv_timems\u0018\f \u0001(\u00032E\n\u0005PPRpc\u0012<\n\u0005PCall\u0012\u0017.GetServersByDevice.Req\u001a\u0018.GetServersByDevice.Resp\"\0B4\n\u0017glbs.GetServersByDeviceB\u0017GetServersByDeviceProtoP\u0001b\u0006proto3"},
                    new Descriptors.FileDescriptor[]{ftconnProto.getDescriptor()});
    ///启动处理
    static {
        //依赖的其他包
        ftconnProto.getDescriptor();
    }

    ///消息ProtoType
    static final Descriptors.Descriptor internal_static_GetServersByDevice_Req_descriptor =
            getDescriptor().getMessageTypes().get(0);
    ///属性设置，GeneratedMessageV3支持反射 用于初始化消息的属性
    static final GeneratedMessageV3.FieldAccessorTable
            internal_static_GetServersByDevice_Req_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            internal_static_GetServersByDevice_Req_descriptor,
            new String[]{"Did", "DidSignkey", "ResSrv", "ReqTimems"});
    static final Descriptors.Descriptor internal_static_GetServersByDevice_Resp_descriptor =
            getDescriptor().getMessageTypes().get(1);
    static final GeneratedMessageV3.FieldAccessorTable
            internal_static_GetServersByDevice_Resp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            internal_static_GetServersByDevice_Resp_descriptor,
            new String[]{"Srvs", "ReqTimems", "SrvTimems"});
}
