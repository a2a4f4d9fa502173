/*
 * Builds, once at class load, the protobuf runtime descriptors for six message types (Natinfo,
 * P2PInfo, P2pSrv, RelaySrv, SrvAddr and ResSrv) from a serialized file descriptor embedded as
 * string literals. The static initializer first parses that data into the file descriptor. It then
 * takes each message type by its position in that descriptor and pairs it with a field accessor
 * table. Generated message classes can read these package-private fields for reflective field
 * access. Because every lookup calls getDescriptor(), the descriptor must be assigned before any
 * message type is fetched.
 */
package common.ftconn;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class ftconnProto {
  /**
   * Message type at index 0 of the file descriptor; the accessor table below it is built from it
   * and from the Natinfo field-name array.
   */
  static final Descriptors.Descriptor internal_static_Natinfo_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_Natinfo_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_P2PInfo_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_P2PInfo_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_P2pSrv_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_P2pSrv_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_RelaySrv_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_RelaySrv_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_SrvAddr_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_SrvAddr_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_ResSrv_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_ResSrv_fieldAccessorTable;
  /**
   * Assigned once in the static block and exposed only through getDescriptor().
   */
  private static Descriptors.FileDescriptor descriptor;
  
  static {
    // Serialized descriptor data split across concatenated literals; the protobuf runtime parses
    // it as is, so any change alters the message types and their order.
    String[] descriptorData = { "\n\023common/ftconn.proto\"¹\001\n\007Natinfo\022\f\n\004upnp\030" + "\001 \001(\005\022\025\n\rupnp_protocol\030\003 \001(\005\022\021\n\tupnp_por" + "t\030\004 \001(\005\022\020\n\bnat_type\030\b \001(\005\022\020\n\blocal_ip\030\t " + "\001(\t\022\022\n\nlocal_port\030\n \001(\005\022\022\n\nlocal_ssid\030\013 " + "\001(\t\022\025\n\rlocal_gateway\030\f \001(\t\022\023\n\013gateway_mac" + "\030\r \001(\t\"g\n\007P2PInfo\022\033\n\np2p_server\030\001 \001(\0132\007." + "P2pSrv\022\025\n\003nat\030\005 \001(\0132\b.Natinfo\022\022\n\noutside_" + "ip\030\007 \001(\t\022\024\n\foutside_port\030\b \001(\005\"'\n\006P2pSrv" + "\022\016\n\006ipaddr\030\001 \001(\t\022\r\n\005ports\030\002 \003(\005\"T\n\bRelay" + "Srv\022\016\n\006ipaddr\030\001 \001(\t\022\r\n\005ports\030\002 \003(\005\022\024\n\fpro" + "xy_ipaddr\030\005 \001(\t\022\023\n\013proxy_ports\030\006 \003(\005\"(\n\007" + "SrvAddr\022\016\n\006ipaddr\030\001 \001(\t\022\r\n\005ports\030\002 \003(\005\"8" + "\n\006ResSrv\022\017\n\007res_srv\030\001 \001(\005\022\016\n\006ipaddr\030\002 \001(" + "\t\022\r\n\005ports\030\003 \003(\005B\036\n\rcommon.ftconnB\013ftconn" + "ProtoP\001b\006proto3" };
    
    // No dependency descriptors are passed, so the data must not reference types from other proto
    // files.
    descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0]);
    // Works only because descriptor was assigned on the line before; index 0 must match the first
    // message in the serialized data.
    internal_static_Natinfo_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
    
    // Camel-case field names the accessor table uses to find generated accessors; their order must
    // follow the field order inside the message descriptor.
    String[] FieldNames1 = { "Upnp", "UpnpProtocol", "UpnpPort", "NatType", "LocalIp", "LocalPort", "LocalSsid", "LocalGateway", "GatewayMac" };
    
    internal_static_Natinfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_Natinfo_descriptor, FieldNames1);
    // Index 1; P2PInfo embeds P2pSrv and Natinfo types, which resolve within this same file.
    internal_static_P2PInfo_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(1);
    
    String[] FieldNames = { "P2PServer", "Nat", "OutsideIp", "OutsidePort" };
    
    internal_static_P2PInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_P2PInfo_descriptor, FieldNames);
    
    // Each later index, 2 through 5, must match the order of messages in the serialized data.
    internal_static_P2pSrv_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(2);
    
    String[] FieldNames2 = { "Ipaddr", "Ports" };
    
    internal_static_P2pSrv_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_P2pSrv_descriptor, FieldNames2);
    
    internal_static_RelaySrv_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(3);
    
    String[] FieldNames3 = { "Ipaddr", "Ports", "ProxyIpaddr", "ProxyPorts" };
    
    internal_static_RelaySrv_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_RelaySrv_descriptor, FieldNames3);
    
    internal_static_SrvAddr_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(4);
    
    // Same two names as P2pSrv, since both messages share that field layout.
    String[] FieldNames4 = { "Ipaddr", "Ports" };
    
    internal_static_SrvAddr_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_SrvAddr_descriptor, FieldNames4);
    
    internal_static_ResSrv_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(5);
    
    // The first field's accessor name, ResSrv, equals the message name; the table treats them
    // separately.
    String[] FieldNames5 = { "ResSrv", "Ipaddr", "Ports" };
    
    internal_static_ResSrv_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ResSrv_descriptor, FieldNames5);
  }
  
  /**
   * Never instantiated; all members are static.
   */
  private ftconnProto() {}
  
  /**
   * The cast selects the lite overload instead of recursing into this method.
   */
  public static void registerAllExtensions(ExtensionRegistry registry)
  {
    registerAllExtensions((ExtensionRegistryLite)registry);
  }
  
  public static Descriptors.FileDescriptor getDescriptor()
  {
    return descriptor;
  }
  
  /**
   * Empty because the file declares no extensions, so nothing is added to the registry.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {}
}
