package glbs.GetServersByUser;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

import common.ftconn.ftconnProto;

public final class GetServersByUserProto {
   private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u001bglbs/GetServersByUser.proto\u0012\u0010GetServersByUser\u001a\u0013common/ftconn.proto\"h\n\u0003Req\u0012\u0012\n\naccess_key\u0018\u0001 \u0001(\t\u0012\u0010\n\breq_time\u0018\u0002 \u0001(\u0003\u0012\u0016\n\u000eaccess_signkey\u0018\u0003 \u0001(\t\u0012\u000f\n\u0007res_srv\u0018\n \u0003(\u0005\u0012\u0012\n\nreq_timems\u0018\u000b \u0001(\u0003\"E\n\u0004Resp\u0012\u0015\n\u0004srvs\u0018\u0001 \u0003(\u000b2\u0007.ResSrv\u0012\u0012\n\nreq_timems\u0018\u000b \u0001(\u0003\u0012\u0012\n\nsrv_timems\u0018\f \u0001(\u00032A\n\u0005PPRpc\u00128\n\u0005PCall\u0012\u0015.GetServersByUser.Req\u001a\u0016.GetServersByUser.Resp\"\u0000B0\n\u0015glbs.GetServersByUserB\u0015GetServersByUserProtoP\u0001b\u0006proto3"}, new Descriptors.FileDescriptor[]{ftconnProto.getDescriptor()});
   static final Descriptors.Descriptor internal_static_GetServersByUser_Req_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_GetServersByUser_Req_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_GetServersByUser_Resp_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_GetServersByUser_Resp_fieldAccessorTable;

   private GetServersByUserProto() {
   }

   public static void registerAllExtensions(ExtensionRegistry registry) {
      registerAllExtensions((ExtensionRegistryLite)registry);
   }

   public static Descriptors.FileDescriptor getDescriptor() {
      return descriptor;
   }

   public static void registerAllExtensions(ExtensionRegistryLite registry) {
   }

   static {
      internal_static_GetServersByUser_Req_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
      internal_static_GetServersByUser_Req_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_GetServersByUser_Req_descriptor, new String[]{"AccessKey", "ReqTime", "AccessSignkey", "ResSrv", "ReqTimems"});
      internal_static_GetServersByUser_Resp_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(1);
      internal_static_GetServersByUser_Resp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_GetServersByUser_Resp_descriptor, new String[]{"Srvs", "ReqTimems", "SrvTimems"});
      ftconnProto.getDescriptor();
   }
}
