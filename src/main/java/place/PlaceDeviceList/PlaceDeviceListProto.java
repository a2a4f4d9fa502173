/*
 * Builds a protobuf file descriptor for three messages from an embedded serialized definition,
 * which depends on the device descriptor from common.device.deviceProto, and exposes it through
 * getDescriptor. The static block looks up each message descriptor by its position in that file.
 * It pairs each one with a field accessor table listing its field names. Reading any static field
 * here runs that block first, so the descriptors and tables are filled before first use.
 */
package place.PlaceDeviceList;

public final class PlaceDeviceListProto {
    /**
     * A private constructor keeps the class as a holder of static members only; it is never
     * instantiated.
     */
    private PlaceDeviceListProto() { }

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
        // The cast selects the ExtensionRegistryLite overload, so this delegates instead of
        // calling itself.
        registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
    }

    /**
     * The body is empty, so neither overload registers anything.
     */
    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_PlaceDeviceList_PlaceDeviceInfo_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_PlaceDeviceList_PlaceDeviceInfo_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_PlaceDeviceList_Req_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_PlaceDeviceList_Req_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_PlaceDeviceList_Resp_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_PlaceDeviceList_Resp_fieldAccessorTable;

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    private static  com.google.protobuf.Descriptors.FileDescriptor
            descriptor;
    static {
        // The serialized definition is split into string pieces joined with +, and
        // internalBuildGeneratedFileFrom reads them as one unit.
        String[] descriptorData = {
                "\n\033place/PlaceDeviceList.proto\022\017PlaceDevi" +
                        "ceList\032\023common/device.proto\"X\n\017PlaceDeviceInfo\022#\n" +
                        "\013device_info\030\001 \001(\0132\016.DeviceAdvinfo\022\017\n\007ar" +
                        "ea_id\030\002 \001(\t\022\017\n\007default\030\003 \001(\005\"_\n\003Req\022\024\n\014a" +
                        "ccess_token\030\001 \001(\t\022\f\n\004page\030\005 \001(\r\022\021\n\tpage_" +
                        "size\030\006 \001(\r\022\020\n\010place_id\030\007 \001(\t\022\017\n\007area_id\030" +
                        "\010 \001(\t\"E\n\004Resp\022\r\n\005total\030\001 \001(\003\022.\n\004hdis\030\002 \003(" +
                        "\0132 .PlaceDeviceList.PlaceDeviceInfo2?\n\005P" +
                        "PRpc\0226\n\005PCall\022\024.PlaceDeviceList.Req\032\025.Pla" +
                        "ceDeviceList.Resp\"\000B/\n\025place.PlaceDeviceL" +
                        "istB\024PlaceDeviceListProtoP\001b\006proto3"
        };
        // Each file the definition imports must appear in this array so its type references
        // resolve; here only the device descriptor is passed.
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                                common.device.deviceProto.getDescriptor(),
                        });
        // Indexes 0, 1 and 2 follow the order in which the messages are declared in the
        // definition, so that order fixes which descriptor each field receives.
        internal_static_PlaceDeviceList_PlaceDeviceInfo_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Names are matched to fields by position, so "Default" pairs with the third field of the
        // first message.
        internal_static_PlaceDeviceList_PlaceDeviceInfo_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_PlaceDeviceList_PlaceDeviceInfo_descriptor,
                new String[] { "DeviceInfo", "AreaId", "Default", });
        internal_static_PlaceDeviceList_Req_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_PlaceDeviceList_Req_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_PlaceDeviceList_Req_descriptor,
                new String[] { "AccessToken", "Page", "PageSize", "PlaceId", "AreaId", });
        internal_static_PlaceDeviceList_Resp_descriptor =
                getDescriptor().getMessageTypes().get(2);
        internal_static_PlaceDeviceList_Resp_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_PlaceDeviceList_Resp_descriptor,
                new String[] { "Total", "Hdis", });
        // The dependency's getDescriptor is called again after all tables are set, and its return
        // value is not kept.
        common.device.deviceProto.getDescriptor();
    }

}
