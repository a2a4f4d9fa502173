package common.iot;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class iotProto {
   private static Descriptors.FileDescriptor descriptor;
   static final Descriptors.Descriptor internal_static_ArgInt_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_ArgInt_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_ArgFloat_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_ArgFloat_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_ArgString_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_ArgString_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_CustomerCmdDefine_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_CustomerCmdDefine_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_BaseCmd_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_BaseCmd_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_PpiotCmd_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_PpiotCmd_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_TimetaskCmd_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_TimetaskCmd_fieldAccessorTable;

   private iotProto() {
   }

   public static void registerAllExtensions(ExtensionRegistry registry) {
      registerAllExtensions((ExtensionRegistryLite)registry);
   }

   public static void registerAllExtensions(ExtensionRegistryLite registry) {
   }

   public static Descriptors.FileDescriptor getDescriptor() {
      return descriptor;
   }

   static {
      // Serialized descriptor of common/iot.proto
      String[] descriptorData = new String[]{"\n\u0010common/iot.proto\"G\n\u0006ArgInt\u0012\u000b\n\u0003idx\u0018\u0001 \u0001(\r\u0012\f\n\u0004name\u0018\u0002 \u0001(\t\u0012\u0012\n\nvalue_type\u0018\u0003 \u0001(\r\u0012\u000e\n\u0006values\u0018\u0004 \u0003(\u0003\"I\n\bArgFloat\u0012\u000b\n\u0003idx\u0018\u0001 \u0001(\r\u0012\f\n\u0004name\u0018\u0002 \u0001(\t\u0012\u0012\n\nvalue_type\u0018\u0003 \u0001(\r\u0012\u000e\n\u0006values\u0018\u0004 \u0003(\u0002\"J\n\tArgString\u0012\u000b\n\u0003idx\u0018\u0001 \u0001(\r\u0012\f\n\u0004name\u0018\u0002 \u0001(\t\u0012\u0012\n\nvalue_type\u0018\u0003 \u0001(\r\u0012\u000e\n\u0006values\u0018\u0004 \u0003(\t\"\u0087\u0001\n\u0011CustomerCmdDefine\u0012\u000b\n\u0003cid\u0018\u0001 \u0001(\u0005\u0012\f\n\u0004name\u0018\u0002 \u0001(\t\u0012\u0015\n\u0004dint\u0018\u0003 \u0003(\u000b2\u0007.ArgInt\u0012\u0019\n\u0006dfloat\u0018\u0004 \u0003(\u000b2\t.ArgFloat\u0012\u0018\n\u0004dstr\u0018\u0005 \u0003(\u000b2\n.ArgString\u0012\u000b\n\u0003pbs\u0018\u0006 \u0001(\f\"O\n\u0007BaseCmd\u0012\u000b\n\u0003cid\u0018\u0001 \u0001(\u0005\u0012\f\n\u0004pint\u0018\u0002 \u0003(\u0003\u0012\u000e\n\u0006pfloat\u0018\u0003 \u0003(\u0002\u0012\f\n\u0004pstr\u0018\u0004 \u0003(\t\u0012\u000b\n\u0003pbs\u0018\u0005 \u0001(\f\"u\n\bPpiotCmd\u0012\t\n\u0001t\u0018\u0001 \u0001(\u0005\u0012\u000b\n\u0003did\u0018\u0002 \u0001(\t\u0012\f\n\u0004sdid\u0018\u0003 \u0001(\t\u0012\u0016\n\u0004cmds\u0018\u0004 \u0003(\u000b2\b.BaseCmd\u0012\u000b\n\u0003seq\u0018\u0005 \u0001(\u0005\u0012\u0011\n\ttimestamp\u0018\u0006 \u0001(\u0003\u0012\u000b\n\u0003ans\u0018\u0007 \u0001(\b\"\u0089\u0001\n\u000bTimetaskCmd\u0012\f\n\u0004ttid\u0018\u0001 \u0001(\u0005\u0012\f\n\u0004days\u0018\u0002 \u0003(\u0005\u0012\u0010\n\bweek_day\u0018\u0003 \u0003(\u0005\u0012\u0011\n\tstart_sec\u0018\u0004 \u0001(\u0005\u0012\u000f\n\u0007end_sec\u0018\u0005 \u0001(\u0005\u0012\u0018\n\u0005ttcmd\u0018\u0006 \u0001(\u000b2\t.PpiotCmd\u0012\u000e\n\u0006enable\u0018\u0007 \u0001(\bB\u0018\n\ncommon.iotB\biotProtoP\u0001b\u0006proto3"};
      descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0]);
      internal_static_ArgInt_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
      internal_static_ArgInt_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ArgInt_descriptor, new String[]{"Idx", "Name", "ValueType", "Values"});
      internal_static_ArgFloat_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(1);
      internal_static_ArgFloat_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ArgFloat_descriptor, new String[]{"Idx", "Name", "ValueType", "Values"});
      internal_static_ArgString_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(2);
      internal_static_ArgString_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ArgString_descriptor, new String[]{"Idx", "Name", "ValueType", "Values"});
      internal_static_CustomerCmdDefine_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(3);
      internal_static_CustomerCmdDefine_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_CustomerCmdDefine_descriptor, new String[]{"Cid", "Name", "Dint", "Dfloat", "Dstr", "Pbs"});
      internal_static_BaseCmd_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(4);
      internal_static_BaseCmd_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_BaseCmd_descriptor, new String[]{"Cid", "Pint", "Pfloat", "Pstr", "Pbs"});
      internal_static_PpiotCmd_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(5);
      internal_static_PpiotCmd_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_PpiotCmd_descriptor, new String[]{"T", "Did", "Sdid", "Cmds", "Seq", "Timestamp", "Ans"});
      internal_static_TimetaskCmd_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(6);
      internal_static_TimetaskCmd_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_TimetaskCmd_descriptor, new String[]{"Ttid", "Days", "WeekDay", "StartSec", "EndSec", "Ttcmd", "Enable"});
   }
}
