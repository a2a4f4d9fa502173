/*
 * Holds the protobuf file descriptor for three message types and their reflection tables. All of
 * them are built once, in the static initializer, when the class is first loaded. The serialized
 * descriptor text is parsed against the descriptor of the ftconn dependency. Each message type is
 * then taken from it by position and paired with an accessor table that names its fields. Other
 * classes in the package read these package-private fields, so the initializer must finish before
 * any of them uses reflection.
 */
package glbs.GetConnServersByUser;

public final class GetConnServersByUserProto {
    /**
     * The private constructor keeps the class from being instantiated, since it only carries
     * static state.
     */
    private GetConnServersByUserProto() {
    }

    /**
     * The body is empty, so calling this adds nothing to the registry.
     */
    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
        // The cast selects the lite overload, so both registry kinds end in the same empty body.
        registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
    }

    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_GetConnServersByUser_Conninfo_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_GetConnServersByUser_Conninfo_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_GetConnServersByUser_Req_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_GetConnServersByUser_Req_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_GetConnServersByUser_Resp_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_GetConnServersByUser_Resp_fieldAccessorTable;

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    /**
     * Assigned once in the static block below, and null only while that block is still running.
     */
    private static  com.google.protobuf.Descriptors.FileDescriptor
            descriptor;
    static {
        // The pieces are concatenated and parsed as one serialized descriptor, so any change to
        // this text changes the message schema that the rest of the package sees.
        String[] descriptorData = {
                "\n\037glbs/GetConnServersByUser.proto\022\024GetCo"
                        + "nnServersByUser\032\023common/ftconn.proto\"\202\001\n"
                        + "\010Conninfo\022\013\n\003did\030\001 \001(\t\022\025\n\003nat\030\002 \001(\0132\010.Na"
                        + "tinfo\022\024\n\003p2p\030\003 \001(\0132\007.P2pSrv\022\030\n\005relay\030\004 \001"
                        + "(\0132\t.RelaySrv\022\020\n\010req_time\030\t \001(\003\022\020\n\010sign_"
                        + "key\030\n \001(\t\"Q\n\003Req\022\022\n\naccess_key\030\001 \001(\t\022\020\n\b"
                        + "req_time\030\002 \001(\003\022\026\n\016access_signkey\030\003 \001(\t\022\014\n"
                        + "\004dids\030\n \003(\t\"5\n\004Resp\022-\n\005conns\030\001 \003(\0132\036.Get"
                        + "ConnServersByUser.Conninfo2I\n\005PPRpc\022@\n\005P"
                        + "Call\022\031.GetConnServersByUser.Req\032\032.GetCon"
                        + "nServersByUser.Resp\"\000B8\n\031glbs.GetConnSer"
                        + "versByUserB\031GetConnServersByUserProtoP\001b"
                        + "\006proto3"
        };
        // The dependency array lets types referenced inside the serialized text resolve, and
        // calling getDescriptor on the ftconn class initializes that class first.
        descriptor = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,new com.google.protobuf.Descriptors.FileDescriptor[]{common.ftconn.ftconnProto.getDescriptor()});
        // The names passed to the accessor table below must match this type's fields in
        // declaration order, because the table pairs each name with the field at the same index.
        internal_static_GetConnServersByUser_Conninfo_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_GetConnServersByUser_Conninfo_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_GetConnServersByUser_Conninfo_descriptor,new String[]{"Did", "Nat", "P2P", "Relay", "ReqTime", "SignKey", });
        // The same positional lookup is used for the second type, so swapping these indexes would
        // bind a table to the wrong message.
        internal_static_GetConnServersByUser_Req_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_GetConnServersByUser_Req_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_GetConnServersByUser_Req_descriptor,new String[]{"AccessKey", "ReqTime", "AccessSignkey", "Dids", });
        internal_static_GetConnServersByUser_Resp_descriptor = getDescriptor().getMessageTypes().get(2);
        // The table gets a single name here, so it covers exactly one field of the third type.
        internal_static_GetConnServersByUser_Resp_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_GetConnServersByUser_Resp_descriptor,new String[]{"Conns", });
        common.ftconn.ftconnProto.getDescriptor();
    }

}
